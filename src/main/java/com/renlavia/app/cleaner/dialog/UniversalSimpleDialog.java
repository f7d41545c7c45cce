/*
 * Shows a centered dialog, 312 dp wide, that back presses and outside touches cannot cancel and
 * that displays a DialogParams model through data binding. setModel links the model and the dialog
 * to each other. If the views already exist it rebinds at once; otherwise initViews binds the
 * model.
 */
package com.renlavia.app.cleaner.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.renlavia.app.cleaner.BaseDialogFragment;
import com.renlavia.app.cleaner.R;

import app.cleaner.binding.ConfirmDialogBinding;
import app.cleaner.storage.DialogParams;
import app.cleaner.util.DisplayUtils;

public class UniversalSimpleDialog extends BaseDialogFragment<ConfirmDialogBinding> {

    public DialogParams model;

    @Override
    public void initData() {
    }

    @Override
    public void initViews(View view) {
        getDialog().getWindow().setLayout(DisplayUtils.dpToPx(312), WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setGravity(Gravity.CENTER);
        setCancelable(false);
        if (model != null) {
            binding.setViewModel(model);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_universal_simple;
    }

    public void setModel(DialogParams model) {
        // Clears the back-reference on a model being replaced, so it no longer points at this
        // dialog. The new model must not be null, because its dialog field is written directly.
        if (this.model != null) {
            this.model.dialog=null;
        }
        model.dialog=this;
        this.model = model;
        if (binding != null) {
            binding.setViewModel(model);
        }
    }

}
