/*
 * Wraps one ExtractImagesModel in a field named images; its accessors use the name ExtractImages
 * instead.
 */
package com.drareren.crickslab.Models;

public class ExtractImagesSourceModel {

    ExtractImagesModel images;

    public ExtractImagesModel getExtractImages() {
        return images;
    }

    public void setExtractImages(ExtractImagesModel images) {
        this.images = images;
    }
}
