/*
 * Shows a centered dialog that describes one MediaFile through data binding. A cancel button only
 * closes it, and a view button passes the file to the LargeFileViewListener before closing. The
 * file has to be given through setFile before the views are built.
 */
package com.renlavia.app.cleaner.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.renlavia.app.cleaner.BaseDialogFragment;
import com.renlavia.app.cleaner.R;

import app.cleaner.binding.JunkDetailBaseBinding;
import app.cleaner.model.MediaFile;

public class LargeFileViewDialog extends BaseDialogFragment<JunkDetailBaseBinding> implements View.OnClickListener {

    public MediaFile file;
    public LargeFileViewListener listener;

    public LargeFileViewDialog() {
    }

    public LargeFileViewDialog(LargeFileViewListener l) {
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
        // The file is read into the binding only once here. Calling setFile after the views exist
        // therefore changes what onViewFile receives, but not what the dialog shows.
        binding.setViewModel(file);
        binding.cancelButton.setOnClickListener(this);
        binding.viewButton.setOnClickListener(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_large_file_view;
    }

    public void setFile(MediaFile file) {
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.file_cancel_btn) {
            dismiss();
        } else if (v.getId() == R.id.file_view_btn) {
            if (listener != null) {
                // Passes the field as it stands at click time, which is null if setFile was never
                // called.
                listener.onViewFile(file);
            }
            dismiss();
        }
    }

    public interface LargeFileViewListener {
        void onViewFile(MediaFile file);
    }

}
