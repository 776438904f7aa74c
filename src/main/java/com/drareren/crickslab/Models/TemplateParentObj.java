package com.drareren.crickslab.Models;

import java.io.Serializable;
import java.util.ArrayList;

/** Overlay templates of the live studio: their shared config and the user's own templates. */
public class TemplateParentObj implements Serializable {
    private TemplateConfig config;
    private ArrayList<UserTemplatesObj> userTemplates;

    public TemplateConfig getConfig() {
        return config;
    }

    public ArrayList<UserTemplatesObj> getUserTemplates() {
        return userTemplates;
    }
}
