/*
 * Builds and shows a UniversalSimpleDialog from DialogParams on the held activity's support
 * fragment manager, tagged with the dialog class's simple name. It does nothing when the activity
 * is missing or finishing.
 */
package app.cleaner.guide;

import android.app.Activity;

import com.renlavia.app.cleaner.BaseActivity;
import com.renlavia.app.cleaner.dialog.UniversalSimpleDialog;

import app.cleaner.storage.DialogParams;

public class DialogShower {

    public BaseActivity activity;
    public UniversalSimpleDialog dialog;


    public DialogShower(BaseActivity activity) {
        this.activity = activity;
    }


    /**
     * Each successful call creates a new dialog and overwrites the dialog field. A null return
     * means nothing was shown.
     */
    public UniversalSimpleDialog show(DialogParams param, boolean isCancelable) {
        if (activity != null && !activity.isFinishing()) {
            dialog = new UniversalSimpleDialog();
            dialog.setCancelable(isCancelable);
            dialog.setModel(param);
            dialog.show(activity.getSupportFragmentManager(), UniversalSimpleDialog.class.getSimpleName());
        } else
            return null;
        return dialog;
    }

}
