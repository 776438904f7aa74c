/*
 * Wraps a list of type strings given at construction, keeping the caller's list object rather than
 * a copy.
 */
package com.drareren.crickslab.Models;

import java.util.List;

public class ImageTypeObj {

    public ImageTypeObj(List<String> type){
        this.type =type;
    }

    private List<String> type;
}
