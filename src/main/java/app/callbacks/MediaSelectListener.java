/*
 * Single callback that reports which media response model was selected.
 */
package app.callbacks;

import com.drareren.crickslab.Models.MediaResponseModel;

public interface MediaSelectListener {
        void onMediaSelected(MediaResponseModel mediaResponseModel);
}
