/*
 * Pairs a channel id with a template id; the constructor sets both, and the class has no accessors
 * for them.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class LoadTemplatePojo implements Serializable
{
    private int channel_id;
    private int template_id;

    public LoadTemplatePojo(int channel_id, int template_id) {
        this.channel_id = channel_id;
        this.template_id = template_id;
    }
}
