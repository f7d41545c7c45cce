/*
 * Drives a settings screen's visibility from four LiveData values of an AppListViewModel: loaded,
 * otherApps, whitelistedApps and whitelistEnabled. Inputs arrive two ways: setViewModel replaces
 * the whole model, and LiveData observers registered in executeBindings call onFieldChange, which
 * marks one bit in mDirtyFlags. executeBindings takes and clears those bits under the object lock,
 * rereads only the groups whose bits are set, re-registers their observers, and writes visibility
 * to the progress bar, scroll view, mboundView7 and the inherited list and text views. Every
 * access to mDirtyFlags is synchronized on this binding.
 */
package app.cleaner.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.renlavia.app.cleaner.R;

import java.util.List;

import app.cleaner.storage.AppListViewModel;

public class CleanerSettingsBinding extends ListScreenBinding {

    /**
     * null means the layout has no include tags that need their own nested bindings.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps the two ids found by id rather than by binding tag to their slots 8 and 9 in the array
     * mapBindings fills.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.n_cleaner_setting_title, 8);
        viewsWithIds.put(R.id.n_cleaner_setting_enable_switch, 9);
    }
    /**
     * mboundView0 to mboundView7 are views captured by binding tag; each number matches its slot
     * in the bindings array.
     */
    @NonNull
    public final ConstraintLayout mboundView0;
    @NonNull
    public final ProgressBar mboundView1;
    @NonNull
    public final NestedScrollView mboundView2;
    @NonNull
    public final View mboundView7;

    /**
     * mapBindings walks the view tree once and fills a 10-slot array: tagged views at 0 to 7 and
     * the two viewsWithIds entries at 8 and 9.
     */
    public CleanerSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewsWithIds));
    }
    public CleanerSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed LiveData fields, which fixes local field ids 0 to 3 used
        // by updateLiveDataRegistration and onFieldChange. Slot 8 is wrapped in a TitleBarBinding
        // only when it was found.
        super(bindingComponent, root, 4
            , (RecyclerView) bindings[4]
            , (AppCompatTextView) bindings[3]
            , (Switch) bindings[9]
            , (RecyclerView) bindings[6]
            , (AppCompatTextView) bindings[5]
            , bindings[8] != null ? TitleBarBinding.bind((View) bindings[8]) : null
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clearing each tag removes the marker mapBindings matched on; it is no longer needed once
        // the view sits in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (NestedScrollView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView7 = (View) bindings[7];
        this.mboundView7.setTag(null);
        this.recyclerTop.setTag(null);
        this.titleText.setTag(null);
        this.recyclerBottom.setTag(null);
        this.footerText.setTag(null);
        // setRootTag links the root to this binding, and invalidateAll then schedules the first
        // full pass through executeBindings.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x20 alone lies in every section mask (0x31, 0x32,
                // 0x34, 0x38), so the next executeBindings recomputes all four groups.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means some input has not reached the views yet; only this binding's own
            // flags are consulted.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 11 is accepted, the same id setViewModel reports through
        // notifyPropertyChanged; any other id returns false so the caller knows the value was not
        // taken.
        if (11 == variableId) {
            setViewModel((AppListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AppListViewModel viewModel) {
        // Bit 0x10 is in all four section masks, so a new model rereads every LiveData and moves
        // the observers to it. With null, every read yields null: loaded counts as false (progress
        // VISIBLE, scroll INVISIBLE), both lists count as non-empty (VISIBLE) and mboundView7 is
        // VISIBLE.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 loaded, 1 otherApps, 2
        // whitelistedApps, 3 whitelistEnabled. Returning true lets the framework schedule a
        // rebind; unknown slots return false and cause none.
        switch (localFieldId) {
            case 0 :
                return onChangeLoaded((MutableLiveData) object, fieldId);
            case 1 :
                return onChangeOtherApps((MutableLiveData) object, fieldId);
            case 2 :
                return onChangeWhitelistedApps((MutableLiveData) object, fieldId);
            case 3 :
                return onChangeWhitelistEnabled((MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoaded(MutableLiveData loaded, int fieldId) {
        // Only fieldId 0, the whole-value change a LiveData observer reports, marks bit 0x1; other
        // field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeOtherApps(MutableLiveData otherApps, int fieldId) {
        // Marks 0x2, which only the 0x32 section reads.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeWhitelistedApps(MutableLiveData whitelistedApps, int fieldId) {
        // Marks 0x4, which only the 0x34 section reads.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeWhitelistEnabled(MutableLiveData whitelistEnabled, int fieldId) {
        // Marks 0x8, which only the 0x38 section reads.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and clearing under the lock means a change arriving during this pass sets fresh
        // bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AppListViewModel viewModel = mViewModel;
        int viewModelLoadedViewVISIBLEViewINVISIBLE = 0x0;
        int viewModelLoadedViewGONEViewVISIBLE = 0x0;
        int viewModelOtherAppsSizeViewGONEViewVISIBLE = 0x0;
        int viewModelWhitelistedAppsSizeViewGONEViewVISIBLE = 0x0;
        int viewModelWhitelistEnabledViewGONEViewVISIBLE = 0x0;
        boolean viewModelLoadedSafeUnbox = false;
        boolean viewModelWhitelistEnabledSafeUnbox = false;
        List viewModelWhitelistedAppsGetValue = null;
        List viewModelOtherAppsGetValue = null;
        LiveData viewModelLoaded = null;
        LiveData viewModelWhitelistEnabled = null;
        LiveData viewModelOtherApps = null;
        LiveData viewModelWhitelistedApps = null;
        Boolean viewModelLoadedGetValue = null;
        boolean viewModelWhitelistedAppsGetValueIsEmpty = false;
        Boolean viewModelWhitelistEnabledGetValue = null;
        boolean viewModelOtherAppsGetValueIsEmpty = false;

        // Bits: 0x1 loaded, 0x2 otherApps, 0x4 whitelistedApps, 0x8 whitelistEnabled, 0x10 model,
        // 0x20 invalidate all; 0x3f covers them all. Each section below runs when its own bit,
        // 0x10 or 0x20 is set; for example flags 0x4 run only the whitelistedApps section.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.loaded
                        viewModelLoaded = viewModel.loaded;
                    }
                // Runs even when the model is null: passing null drops the old slot-0 observer,
                // and a non-null LiveData is observed so later changes return through
                // onChangeLoaded.
                updateLiveDataRegistration(0, viewModelLoaded);


                if (viewModelLoaded != null) {
                    // read viewModel.loaded.getValue()
                    viewModelLoadedGetValue = (Boolean) viewModelLoaded.getValue();
                }


                    // safeUnbox turns a null Boolean into false, so until loaded holds true the
                    // progress bar is VISIBLE and the scroll view INVISIBLE.
                    viewModelLoadedSafeUnbox = ViewDataBinding.safeUnbox(viewModelLoadedGetValue);
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelLoadedSafeUnbox) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                    // Example: loaded true gives VISIBLE here and GONE below, so the content shows
                    // and the progress bar leaves the layout.
                    viewModelLoadedViewVISIBLEViewINVISIBLE = ((viewModelLoadedSafeUnbox) ? (View.VISIBLE) : (View.INVISIBLE));
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelLoadedSafeUnbox) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                    viewModelLoadedViewGONEViewVISIBLE = ((viewModelLoadedSafeUnbox) ? (View.GONE) : (View.VISIBLE));
            }

            if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.otherApps
                        viewModelOtherApps = viewModel.otherApps;
                    }
                updateLiveDataRegistration(1, viewModelOtherApps);


                // A null list counts as non-empty, so recyclerBottom and footerText stay VISIBLE
                // until a value arrives; only a non-null empty list makes them GONE.
                if (viewModelOtherApps != null) {
                    // read viewModel.otherApps.getValue()
                    viewModelOtherAppsGetValue = (List) viewModelOtherApps.getValue();
                }


                    // read (viewModel.otherApps.getValue()).isEmpty()
                    viewModelOtherAppsGetValueIsEmpty = ((viewModelOtherAppsGetValue) != null) ? (viewModelOtherAppsGetValue.isEmpty()) : false;
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelOtherAppsGetValueIsEmpty) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                    // read (viewModel.otherApps.getValue()).isEmpty() ? View.GONE : View.VISIBLE
                    viewModelOtherAppsSizeViewGONEViewVISIBLE = ((viewModelOtherAppsGetValueIsEmpty) ? (View.GONE) : (View.VISIBLE));
            }

            if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.whitelistedApps
                        viewModelWhitelistedApps = viewModel.whitelistedApps;
                    }
                updateLiveDataRegistration(2, viewModelWhitelistedApps);


                // Same rule as otherApps: a null list leaves recyclerTop and titleText VISIBLE, an
                // empty list sets them GONE.
                if (viewModelWhitelistedApps != null) {
                    // read viewModel.whitelistedApps.getValue()
                    viewModelWhitelistedAppsGetValue = (List) viewModelWhitelistedApps.getValue();
                }


                    // read (viewModel.whitelistedApps.getValue()).isEmpty()
                    viewModelWhitelistedAppsGetValueIsEmpty = ((viewModelWhitelistedAppsGetValue) != null) ? (viewModelWhitelistedAppsGetValue.isEmpty()) : false;
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewModelWhitelistedAppsGetValueIsEmpty) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                    // read (viewModel.whitelistedApps.getValue()).isEmpty() ? View.GONE : View.VISIBLE
                    viewModelWhitelistedAppsSizeViewGONEViewVISIBLE = ((viewModelWhitelistedAppsGetValueIsEmpty) ? (View.GONE) : (View.VISIBLE));
            }

            if ((dirtyFlags & 0x38L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.whitelistEnabled
                        viewModelWhitelistEnabled = viewModel.whitelistEnabled;
                    }
                updateLiveDataRegistration(3, viewModelWhitelistEnabled);


                if (viewModelWhitelistEnabled != null) {
                    // read viewModel.whitelistEnabled.getValue()
                    viewModelWhitelistEnabledGetValue = (Boolean) viewModelWhitelistEnabled.getValue();
                }


                    // A null value unboxes to false, so mboundView7 stays VISIBLE unless
                    // whitelistEnabled holds true, which makes it GONE.
                    viewModelWhitelistEnabledSafeUnbox = ViewDataBinding.safeUnbox(viewModelWhitelistEnabledGetValue);
                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelWhitelistEnabledSafeUnbox) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    viewModelWhitelistEnabledViewGONEViewVISIBLE = ((viewModelWhitelistEnabledSafeUnbox) ? (View.GONE) : (View.VISIBLE));
            }
        }
        // Views are written only for groups whose bits were set, so a change to one LiveData
        // leaves the other views untouched.
        if ((dirtyFlags & 0x31L) != 0) {

            this.mboundView1.setVisibility(viewModelLoadedViewGONEViewVISIBLE);
            this.mboundView2.setVisibility(viewModelLoadedViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.mboundView7.setVisibility(viewModelWhitelistEnabledViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.recyclerTop.setVisibility(viewModelWhitelistedAppsSizeViewGONEViewVISIBLE);
            this.titleText.setVisibility(viewModelWhitelistedAppsSizeViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.recyclerBottom.setVisibility(viewModelOtherAppsSizeViewGONEViewVISIBLE);
            this.footerText.setVisibility(viewModelOtherAppsSizeViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
