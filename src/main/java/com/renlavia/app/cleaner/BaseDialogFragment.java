/*
 * Base for data-bound dialog fragments. onCreate calls the subclass's initData, and onCreateView
 * inflates getLayoutRes() through data binding and hands the root view to initViews. onViewCreated
 * makes the dialog window transparent and unfocusable until it is shown, at which point it goes
 * fullscreen. show() and dismiss() catch exceptions and print them, and a DismissListener is told
 * after each dismissal.
 */
package com.renlavia.app.cleaner;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public abstract class BaseDialogFragment<T extends ViewDataBinding> extends DialogFragment {
    
    /**
     * Null until onCreateView runs, and stays null when the layout is not a data-binding layout,
     * since DataBindingUtil.inflate then returns null.
     */
    public T binding;
    public DismissListener dismissListener;

    public interface DismissListener {
        void onDismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before any view exists, so subclasses must not touch binding or views
        // there.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int resID = getLayoutRes();
        inflateBinding(inflater, container, resID);
        // When no binding was made, the same layout is inflated again the plain way so initViews
        // still gets a root.
        View root = binding != null ? binding.getRoot() : inflater.inflate(resID, container, false);
        initViews(root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            setupDialogWindow(getDialog());
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // Returns early when this fragment is already added, so a second show call does not add it
        // again.
        if (isAdded()) return;
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            // dismissAllowingStateLoss lets dismissal go ahead after the host has saved its state
            // instead of throwing; any other exception is printed.
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public boolean isDialogVisible() {
        return isAdded() && isVisible();
    }

    public final void inflateBinding(LayoutInflater inflater, ViewGroup container, int resId) {
        binding = DataBindingUtil.inflate(inflater, resId, container, false);
        if (binding != null) {
            // Gives the binding a lifecycle so LiveData used in the layout updates while this
            // fragment is active.
            binding.setLifecycleOwner(this);
        }
    }

    public final void setupDialogWindow(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            // Not focusable until shown, so opening the dialog does not bring back the system bars
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Replaces any OnShowListener already set on the dialog.
            getDialog().setOnShowListener(d -> applyFullscreenWindow(window, d));
        }
    }

    public static void applyFullscreenWindow(Window window, DialogInterface dialog) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // setSystemUiVisibility replaces whatever flags the decor view had, leaving only the
        // immersive one.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    public abstract int getLayoutRes();

    public abstract void initData();

    public abstract void initViews(View view);
}
