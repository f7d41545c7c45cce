/*
 * Asks the user about the permission to query all installed packages, in a centered dialog with a
 * later button, an agree button and a checkbox. Later closes the dialog and calls onLater. Agree
 * calls CleanPrefs.resetAgreeQueryAllPackagePermission, closes the dialog and calls onAgree. The
 * checkbox shows or hides the agree button.
 */
package com.renlavia.app.cleaner.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;

import com.renlavia.app.cleaner.BaseDialogFragment;
import com.renlavia.app.cleaner.R;

import app.cleaner.util.CleanPrefs;

public class QueryAllPackagesPermissionDialog extends BaseDialogFragment implements View.OnClickListener {

    public QueryAllPackagesPermissionListener listener;

    public Button agreeButton;

    public CheckBox agreeCheckBox;

    /**
     * Starts as true with the agree button visible. It is flipped on every checkbox click rather
     * than read from the CheckBox's checked state.
     */
    public boolean agreed = true;

    public QueryAllPackagesPermissionDialog() {
    }

    public QueryAllPackagesPermissionDialog(QueryAllPackagesPermissionListener l) {
        listener = l;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews(View view) {
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getDialog().getWindow().setLayout(getResources().getDimensionPixelOffset(R.dimen.dp_316), WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setGravity(Gravity.CENTER);

        view.findViewById(R.id.later_btn).setOnClickListener(this);
        agreeButton = view.findViewById(R.id.agree_btn);
        agreeButton.setOnClickListener(this);
        agreeCheckBox = view.findViewById(R.id.agree_checkbox);
        agreeCheckBox.setOnClickListener(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.query_all_packages_permission_dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.later_btn) {
            // On both buttons, dismiss runs before the callback, so the listener runs after the
            // dialog has been asked to close.
            dismiss();
            if (listener != null) {
                listener.onLater();
            }
        } else if (v.getId() == R.id.agree_btn) {
            CleanPrefs.resetAgreeQueryAllPackagePermission();
            dismiss();
            if (listener != null) {
                listener.onAgree();
            }
        } else if (v.getId() == R.id.agree_checkbox) {
            agreed = !agreed;
            if (agreed) {
                agreeButton.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the button's space in the layout, so the dialog
                // does not change size when the box is toggled.
                agreeButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    public interface QueryAllPackagesPermissionListener {
        void onLater();

        void onAgree();
    }

}
