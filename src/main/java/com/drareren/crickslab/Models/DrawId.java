/*
 * Wraps a single draw_id; the only constructor requires it, so there is no no-argument form.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class DrawId implements Serializable {
    int draw_id;

    public DrawId(int draw_id) {
        this.draw_id = draw_id;
    }

    public int getDraw_id() {
        return draw_id;
    }

    public void setDraw_id(int draw_id) {
        this.draw_id = draw_id;
    }
}
