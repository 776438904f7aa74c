/*
 * Three separate callbacks for a dialog's confirm, cancel and negative outcomes.
 */
package app.callbacks;

public interface DialogButtonListener {
    void onConfirm();

    void onCancel();

    void onNegative();
}
