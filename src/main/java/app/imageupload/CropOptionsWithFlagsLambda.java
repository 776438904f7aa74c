/*
 * Builds the cropper options used when the crop screen is launched without an image, adding the
 * two image-source flags held by each instance. configure copies the flags onto the passed object,
 * writes the fixed crop, colour and output settings, and returns the same object. startCameraCrop
 * constructs one per launch and hands the result straight to the crop contract.
 */
package app.imageupload;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;
import com.drareren.crickslab.Application.AppController;





/**
 * Used for camera crops. Its values match CropOptionsLambda except borderCornerThickness,
 * guidelinesThickness, activityMenuIconColor and cropMenuCropButtonTitle, plus the two flags.
 */
final class CropOptionsWithFlagsLambda {
    /**
     * Set once in the constructor and copied unchanged on every configure call; the class holds no
     * other state.
     */
    final boolean includeGallery;
    final boolean includeCamera;
    
    /**
     * Arguments come as includeGallery then includeCamera, the reverse of startCameraCrop's parameter
     * order.
     */
    CropOptionsWithFlagsLambda(boolean includeGallery, boolean includeCamera) {
        this.includeGallery = includeGallery;
        this.includeCamera = includeCamera;
    }
    
    /**
     * Assumes AppController is already created, since two colours are read from its resources;
     * fields not written here keep the values of the passed object.
     */
    public final CropImageOptions configure(CropImageOptions options) {
        // startCameraCrop launches with a null image uri, so the cropper has to obtain the image
        // itself from the sources these flags allow.
        options.imageSourceIncludeGallery = includeGallery;
        options.imageSourceIncludeCamera = includeCamera;
        options.scaleType = CropImageView.ScaleType.FIT_CENTER;
        options.cropShape = CropImageView.CropShape.RECTANGLE;
        options.guidelines = CropImageView.Guidelines.ON;
        options.aspectRatioX = 1;
        options.aspectRatioY = 1;
        options.maxZoom = 4;
        options.autoZoomEnabled = true;
        options.multiTouchEnabled = false;
        options.centerMoveEnabled = true;
        options.showCropOverlay = true;
        options.allowFlipping = true;
        options.snapRadius = 3.0F;
        options.touchRadius = 48.0F;
        options.initialCropWindowPaddingRatio = 0.1F;
        options.borderLineThickness = 3.0F;
        // Alpha 170 of 255 gives white at about 67% opacity.
        options.borderLineColor = Color.argb(170, 255, 255, 255);
        options.borderCornerThickness = 2.0F;
        options.borderCornerOffset = 5.0F;
        options.borderCornerLength = 14.0F;
        options.borderCornerColor = Color.GREEN;
        options.guidelinesThickness = 2.0F;
        options.guidelinesColor = ContextCompat.getColor(AppController.getInstance(), com.drareren.crickslab.R.color.color_pop);
        options.minCropWindowWidth = 24;
        options.minCropWindowHeight = 24;
        options.minCropResultWidth = 20;
        options.minCropResultHeight = 20;
        options.maxCropResultWidth = 99999;
        options.maxCropResultHeight = 99999;
        options.activityTitle = "Crop Image";
        options.activityMenuIconColor = Color.WHITE;
        options.customOutputUri = null;
        options.outputCompressFormat = Bitmap.CompressFormat.JPEG;
        options.outputCompressQuality = 90;
        options.outputRequestWidth = 0;
        options.outputRequestHeight = 0;
        options.outputRequestWidth = 0;
        options.outputRequestHeight = 0;
        options.outputRequestSizeOptions = CropImageView.RequestSizeOptions.RESIZE_INSIDE;
        options.initialCropWindowRectangle = null;
        options.initialRotation = 0;
        options.allowCounterRotation = false;
        options.flipHorizontally = false;
        options.flipVertically = false;
        options.cropMenuCropButtonTitle = "crop";
        options.cropMenuCropButtonIcon = com.drareren.crickslab.R.drawable.ic_tick;
        options.allowRotation = true;
        options.backgroundColor = ContextCompat.getColor(AppController.getInstance(), com.drareren.crickslab.R.color.color_dark);
        options.noOutputImage = false;
        // With fixAspectRatio false, the 1:1 ratio above is not enforced, so the window can be
        // resized freely down to the minimum window size.
        options.fixAspectRatio = false;
        return options;
    }
}
