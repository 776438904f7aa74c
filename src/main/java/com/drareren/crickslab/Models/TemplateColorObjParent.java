/*
 * Ties one TemplateColorObj to a channel id and a template id. Both ints are primitive and the
 * color object is Serializable, so the whole object can be written with Java serialization.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class TemplateColorObjParent implements Serializable {
    int channel_id;
    TemplateColorObj color;
    int template_id;
    /**
     * Parameters come as channel, template, then color, and the color field's accessors are named
     * getTemplateColorObj and setTemplateColorObj.
     */
    public TemplateColorObjParent(int channel_id, int template_id, TemplateColorObj color) {
        this.channel_id = channel_id;
        this.template_id = template_id;
        this.color = color;
    }

    public int getChannel_id() {
        return channel_id;
    }

    public TemplateColorObj getTemplateColorObj() {
        return color;
    }

    public int getTemplate_id() {
        return template_id;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public void setTemplateColorObj(TemplateColorObj color) {
        this.color = color;
    }

    public void setTemplate_id(int template_id) {
        this.template_id = template_id;
    }
}
