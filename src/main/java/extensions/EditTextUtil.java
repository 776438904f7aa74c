package extensions;

import android.widget.EditText;

/**
 * Reads and fills the text fields of the sign-in screens.
 */
public final class EditTextUtil {

    /**
     * The field's text without leading and trailing spaces; "" for an empty field.
     */
    public static String getText(EditText field) {
        return field.getText() == null ? "" : field.getText().toString().trim();
    }

    /**
     * Puts the text in the field with the cursor at its end.
     */
    public static void setText(EditText field, String text) {
        field.setText(text);
        field.setSelection(field.length());
    }
}
