/*
 * Binds a DialogParams view model to a dialog with a title, a message and two buttons, and sends
 * the buttons' clicks back to that model. setViewModel stores the model, sets dirty bit 0x1 and
 * requests a rebind, while invalidateAll sets bit 0x2. executeBindings takes and clears the flags
 * under the object lock, then writes texts, visibilities and the positive button's margin when
 * either bit is set. It attaches the click listeners only when bit 0x2 is set. The two
 * CallbackListener objects carry ids 1 and 2 and call back into onClick, which picks
 * onNegativeClick or onPositiveClick on whatever model is current at click time.
 */
package app.cleaner.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.cleaner.adapter.BindingAdapters;
import app.cleaner.storage.DialogParams;

public class ActionDialogBinding extends ConfirmDialogBinding implements app.cleaner.callback.CallbackListener.ClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Guarded by synchronized(this): bit 0x1 marks a new view model and bit 0x2 a full
     * invalidation. The -1 start value is replaced with 0x2 when the constructor calls
     * invalidateAll.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ConstraintLayout mboundView0;
    // listeners
    public final View.OnClickListener mCallback2;
    /**
     * Both listeners are created once in the constructor and reused for the life of the binding.
     */
    public final View.OnClickListener mCallback1;

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reading and clearing in one locked step means a setViewModel arriving mid-pass sets a
        // fresh bit for the next pass instead of being wiped by this one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        String viewModelTitle = null;
        String viewModelMessage = null;
        String viewModelPositiveText = null;
        String viewModelNegativeText = null;
        // The model is read once into a local so every value below comes from the same object,
        // even if mViewModel is replaced during the pass.
        DialogParams viewModel = mViewModel;
        // booleans
        boolean viewModelTitleEmpty = false;
        boolean viewModelMessageEmpty = false;
        boolean viewModelPositiveTextEmpty = false;
        boolean viewModelNegativeTextEmpty = false;
        // ints
        int viewModelTitleEmptyVisibleGone = 0;
        int viewModelMessageEmptyVisibleGone = 0;
        int viewModelPositiveTextEmptyVisibleGone = 0;
        int viewModelNegativeTextEmptyVisibleGone = 0;
        // value handed with the positive button: 30 while a negative text is set, else 0
        int viewModelNegativeTextEmptyInt0Int30 = 0;
        // texts
        String viewModelTitleEmptyViewModelTitle = null;
        String viewModelMessageEmptyViewModelMessage = null;
        String viewModelPositiveTextEmptyViewModelPositiveText = null;
        String viewModelNegativeTextEmptyViewModelNegativeText = null;

        // Either bit recomputes all displayed values, so a new model and a full invalidation
        // refresh the same views.
        if ((dirtyFlags & 0x3L) != 0) {

                // With no model, all four strings stay null and count as empty, so every view ends
                // up GONE with "" as its text and the margin is 0.
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.title;
                    // read viewModel.message
                    viewModelMessage = viewModel.message;
                    // read viewModel.positiveText
                    viewModelPositiveText = viewModel.positiveText;
                    // read viewModel.negativeText
                    viewModelNegativeText = viewModel.negativeText;
                }


                // read viewModel.title == null
                viewModelTitleEmpty = (viewModelTitle) == (null);
                // read viewModel.message == null
                viewModelMessageEmpty = (viewModelMessage) == (null);
                // read viewModel.positiveText == null
                viewModelPositiveTextEmpty = (viewModelPositiveText) == (null);
                // read viewModel.negativeText == null
                viewModelNegativeTextEmpty = (viewModelNegativeText) == (null);
            // None of the bits ORed in below overlap 0x3, so they do not change which of the later
            // branches run.
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelTitleEmpty) {
                        dirtyFlags |= 0x808L;
                }
                else {
                        dirtyFlags |= 0x404L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelMessageEmpty) {
                        dirtyFlags |= 0x8080L;
                }
                else {
                        dirtyFlags |= 0x4040L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelPositiveTextEmpty) {
                        dirtyFlags |= 0x2020L;
                }
                else {
                        dirtyFlags |= 0x1010L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelNegativeTextEmpty) {
                        dirtyFlags |= 0xa0200L;
                }
                else {
                        dirtyFlags |= 0x50100L;
                }
            }
                // read viewModel.positiveText == null ? View.GONE : View.VISIBLE
                viewModelPositiveTextEmptyVisibleGone = (viewModelPositiveTextEmpty) ? View.GONE : View.VISIBLE;
                // read viewModel.negativeText == null ? 0 : 30
                viewModelNegativeTextEmptyInt0Int30 = (viewModelNegativeTextEmpty) ? 0 : 30;
                // read viewModel.negativeText == null ? View.GONE : View.VISIBLE
                viewModelNegativeTextEmptyVisibleGone = (viewModelNegativeTextEmpty) ? View.GONE : View.VISIBLE;
                // read viewModel.message == null ? View.GONE : View.VISIBLE
                viewModelMessageEmptyVisibleGone = (viewModelMessageEmpty) ? View.GONE : View.VISIBLE;
                // read viewModel.title == null ? View.GONE : View.VISIBLE
                viewModelTitleEmptyVisibleGone = (viewModelTitleEmpty) ? View.GONE : View.VISIBLE;
                // read viewModel.positiveText == null ? "" : viewModel.positiveText
                viewModelPositiveTextEmptyViewModelPositiveText = (viewModelPositiveTextEmpty) ? ((""))
                 : (viewModelPositiveText);
                // read viewModel.title == null ? "" : viewModel.title
                viewModelTitleEmptyViewModelTitle = (viewModelTitleEmpty) ? ((""))
                 : (viewModelTitle);
                // read viewModel.negativeText == null ? "" : viewModel.negativeText
                viewModelNegativeTextEmptyViewModelNegativeText = (viewModelNegativeTextEmpty) ? ((""))
                 : (viewModelNegativeText);
                // read viewModel.message == null ? "" : viewModel.message
                viewModelMessageEmptyViewModelMessage = (viewModelMessageEmpty) ? ((""))
                 : (viewModelMessage);
        }
        // Listeners are attached only on a full invalidation, which the constructor triggers. A
        // later setViewModel does not reattach them, and none is needed because onClick reads
        // mViewModel when the click happens.
        if ((dirtyFlags & 0x2L) != 0) {

            this.positiveButton.setOnClickListener(mCallback2);
            this.negativeButton.setOnClickListener(mCallback1);
        }
        // Null texts are shown as "" and their views as GONE. For example, positiveText "OK" with
        // negativeText null shows only the positive button, with margin 0.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.messageView, viewModelMessageEmptyViewModelMessage);
            this.messageView.setVisibility(viewModelMessageEmptyVisibleGone);
            TextViewBindingAdapter.setText(this.positiveButton, viewModelPositiveTextEmptyViewModelPositiveText);
            this.positiveButton.setVisibility(viewModelPositiveTextEmptyVisibleGone);
            // The margin is 30 only while the negative button is visible. For example,
            // negativeText "Cancel" gives 30 and null gives 0.
            BindingAdapters.setMargin(this.positiveButton, viewModelNegativeTextEmptyInt0Int30);
            TextViewBindingAdapter.setText(this.negativeButton, viewModelNegativeTextEmptyViewModelNegativeText);
            this.negativeButton.setVisibility(viewModelNegativeTextEmptyVisibleGone);
            TextViewBindingAdapter.setText(this.titleView, viewModelTitleEmptyViewModelTitle);
            this.titleView.setVisibility(viewModelTitleEmptyVisibleGone);
        }
    }

    // callback impls
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // The ids come from the CallbackListener constructors: 1 is mCallback1 on the negative button
        // and 2 is mCallback2 on the positive one.
        switch (sourceId) {
            // A click while no model is set is dropped without error, which is the same as in case
            // 2.
            case 1: {
                // localize variables for thread safety
                DialogParams viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onNegativeClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                DialogParams viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onPositiveClick();
                }
                break;
            }
        }
    }

    /**
     * mapBindings collects 5 views into an array indexed 0 to 4, and this constructor forwards
     * that array to the next one.
     */
    public ActionDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ActionDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views at array positions 1 to 4 are handed to the superclass, which holds the title,
        // message and button fields used below; position 0 is the root.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (AppCompatButton) bindings[4]
            , (AppCompatButton) bindings[3]
            , (TextView) bindings[1]
            );
        // Clearing the tags removes the layout tags that data binding used to find these views, so
        // the views' tags are free for other use.
        this.messageView.setTag(null);
        this.positiveButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.negativeButton.setTag(null);
        this.titleView.setTag(null);
        // The root is tagged with this binding, so later lookups from the root view can return it.
        setRootTag(root);
        // listeners
        mCallback2 = new app.cleaner.callback.CallbackListener(this, 2);
        mCallback1 = new app.cleaner.callback.CallbackListener(this, 1);
        // Invalidate
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR drops a pending 0x1, but that loses nothing because
                // the 0x3 test in executeBindings covers both bits.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the constructor's 0x2 before the first
            // pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11 is the id this binding accepts for its view model. Any other id returns false so the
        // caller knows the variable was not applied.
        if (11 == variableId) {
            setViewModel((DialogParams) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DialogParams ViewModel) {
        // The model is stored before the dirty bit is set, so a pass that sees bit 0x1 also sees
        // the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 11 matches the id accepted in setVariable, so observers of this binding
        // learn that the view model changed.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
