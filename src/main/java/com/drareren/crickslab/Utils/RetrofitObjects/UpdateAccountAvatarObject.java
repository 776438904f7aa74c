/*
 * Wraps one MediaResponseModel, set at construction and replaceable through setFileModel. The
 * field is package-private, so classes in this package can also reach it directly.
 */
package com.drareren.crickslab.Utils.RetrofitObjects;

import com.drareren.crickslab.Models.MediaResponseModel;

public class UpdateAccountAvatarObject {
    MediaResponseModel fileModel;

    public UpdateAccountAvatarObject(MediaResponseModel fileModel){
        this.fileModel = fileModel;
    }

    public MediaResponseModel getFileModel() {
        return fileModel;
    }

    public void setFileModel(MediaResponseModel fileModel) { this.fileModel = fileModel; }

}
