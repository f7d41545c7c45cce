/*
 * Shows a full-width, centered status dialog. Its title and message string resources and its
 * cancelable flag are pushed into the binding when the views are built, and it closes when its
 * icon is tapped.
 */
package com.renlavia.app.cleaner.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.renlavia.app.cleaner.BaseDialogFragment;
import com.renlavia.app.cleaner.R;

import app.cleaner.binding.StatusItemBaseBinding;

public class UniversalLoadingDialog extends BaseDialogFragment<StatusItemBaseBinding> {

    /**
     * Both resource ids default to R.string.empty. They must be set before the views are built,
     * because initViews copies them into the binding only once.
     */
    public int titleRes = R.string.empty;

    public int messageRes = R.string.empty;

    public boolean cancelable = true;

    @Override
    public void initData() {

    }

    @Override
    public void initViews(View view) {
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setGravity(Gravity.CENTER);
        binding.setMode(titleRes);
        binding.setCount(messageRes);
        binding.setChecked(cancelable);
        // Tapping the icon dismisses the dialog whatever cancelable holds. That flag reaches the
        // layout only through setChecked.
        binding.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_universal_loading;
    }

}
