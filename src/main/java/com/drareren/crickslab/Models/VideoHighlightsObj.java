/*
 * Holds two strings set together by the constructor: a media type under the mediType spelling and
 * a data type. The class is not Serializable.
 */
package com.drareren.crickslab.Models;

public class VideoHighlightsObj {
    String mediType;
    String dataType;

    public VideoHighlightsObj(String mediType, String dataType) {
        this.mediType = mediType;
        this.dataType = dataType;
    }

    public String getDataType() {
        return dataType;
    }

    public String getMediType() {
        return mediType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setMediType(String mediType) {
        this.mediType = mediType;
    }
}
