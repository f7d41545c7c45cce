/*
 * Shows a centered, fixed-width confirmation dialog. Its later button only closes the dialog,
 * while its OK button calls the ConfirmDeleteListener before closing.
 */
package com.renlavia.app.cleaner.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.renlavia.app.cleaner.BaseDialogFragment;
import com.renlavia.app.cleaner.R;

public class ConfirmDeleteDialog extends BaseDialogFragment implements View.OnClickListener {

    public ConfirmDeleteListener listener;

    public ConfirmDeleteDialog() {
    }

    /**
     * The listener is held only in this field. When the fragment is built through the no-argument
     * constructor, as on system recreation, the field is null and OK only dismisses.
     */
    public ConfirmDeleteDialog(ConfirmDeleteListener l) {
        listener = l;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews(View view) {
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // Width comes from the dp_316 dimension resource and height wraps the content. Decor view
        // padding is cleared first so the content spans that full width.
        getDialog().getWindow().setLayout(getResources().getDimensionPixelOffset(R.dimen.dp_316), WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setGravity(Gravity.CENTER);

        view.findViewById(R.id.confirm_delete_later_btn).setOnClickListener(this);
        view.findViewById(R.id.confirm_delete_ok_btn).setOnClickListener(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.confirm_delete_dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_delete_later_btn) {
            dismiss();
        } else if (v.getId() == R.id.confirm_delete_ok_btn) {
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        }
    }

    public interface ConfirmDeleteListener {
        void onConfirm();
    }

}
