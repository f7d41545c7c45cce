/*
 * Holds the texts and two optional button callbacks for a UniversalSimpleDialog; each click method
 * passes the stored dialog to its callback and does nothing when that callback is null. The dialog
 * field is not set by the constructor, so callbacks receive null unless it is assigned first.
 */
package app.cleaner.storage;

import com.renlavia.app.cleaner.dialog.UniversalSimpleDialog;

public class DialogParams {
    public String title;
    public String positiveText;
    public String negativeText;
    public String message;
    public ButtonCallback positiveCallback;
    public ButtonCallback negativeCallback;
    public UniversalSimpleDialog dialog;

    /**
     * Note the argument order: message comes fifth, between the two callbacks.
     */
    public DialogParams(String title, String positiveText, String negativeText,
                        ButtonCallback positiveCallback, String message, ButtonCallback negativeCallback) {
        this.title = title;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.message = message;
        this.positiveCallback = positiveCallback;
        this.negativeCallback = negativeCallback;
    }

    public void onPositiveClick() {
        if (positiveCallback != null) {
            positiveCallback.onClick(dialog);
        }
    }

    public void onNegativeClick() {
        if (negativeCallback != null) {
            negativeCallback.onClick(dialog);
        }
    }

    public interface ButtonCallback {
        void onClick(UniversalSimpleDialog dialog);
    }
}
