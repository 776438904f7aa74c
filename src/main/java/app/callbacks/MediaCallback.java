/*
 * Single callback that delivers a loaded media response model.
 */
package app.callbacks;

import com.drareren.crickslab.Models.MediaResponseModel;

public interface MediaCallback {
        void onMediaLoaded(MediaResponseModel mediaResponseModel);
}
