/*
 * Wraps a Player in a Serializable object that exposes only a getter.
 */
package app.model;

import com.drareren.crickslab.Models.Player;

import java.io.Serializable;

public class PlayerHolder implements Serializable {
    private Player player;

    public Player getPlayer(){
        return player;
    }
}
