/*
 * Builds a three-option picker for adding a photo: take a photo, choose from the library, or
 * cancel. Each choice starts the matching activity on the given activity with its own request code
 * and then tells the optional listener which option was chosen.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;

import com.drareren.crickslab.R;

import app.callbacks.DialogButtonListener;

public class PhotoPickerDialog {

    private Activity activity;
    private DialogButtonListener listener;

    public PhotoPickerDialog(Activity activity) {
        this.activity = activity;
    }

    public AlertDialog.Builder buildDialog() {

        final CharSequence[] options = {
                activity.getString(R.string.tv_take_photo),
                activity.getString(R.string.tv_choose_from_library),
                activity.getString(R.string.tv_cancel)};
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.tv_add_photo);
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Options are told apart by comparing their text with the string resources, so the
                // three labels must stay distinct.
                if (options[which].equals(activity.getString(R.string.tv_take_photo))) {
                    // Index 0 is the take-photo label in the options array, so this check agrees
                    // with the text match above.
                    if (which == 0) {
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera intent starts only if an app can handle it, but the listener
                        // hears onConfirm either way.
                        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivityForResult(takePictureIntent, 1);
                        }
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                } else if (options[which].equals(activity.getString(R.string.tv_choose_from_library))) {
                    Intent pickPhoto = new Intent(Intent.ACTION_PICK);
                    pickPhoto.setType("image/*");
                    // Library picks return under request code 3 and camera shots under 1; the
                    // listener receives onNegative for this option.
                    activity.startActivityForResult(pickPhoto, 3);
                    if (listener != null) {
                        listener.onNegative();
                    }
                } else if (options[which].equals(activity.getString(R.string.tv_cancel))) {
                    // Cancel closes the dialog explicitly and reports onCancel.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            }
        });
        return builder;
    }


}
