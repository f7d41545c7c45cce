/*
 * Drives a cleaning screen from CleanViewModel2: seven LiveData values and an included content
 * binding set the texts, images and visibility of the views inherited from ContentBaseBinding.
 * setItem and the LiveData observers only set bits in mDirtyFlags. executeBindings later takes
 * those bits, re-registers observers for the sources it reads and updates just the views whose
 * masks match. A click on actionText goes through CallbackListener to onClick, which asks the
 * model to start cleaning. The lifecycle owner, invalidation and pending checks are passed on to
 * the included binding.
 */
package app.cleaner.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.cleaner.adapter.BindingAdapters;
import app.cleaner.callback.CallbackListener;
import app.cleaner.model.CleanItemGroup;
import app.cleaner.storage.CleanViewModel2;

import com.renlavia.app.cleaner.R;

public class SpecializeFragmentBinding extends ContentBaseBinding implements CallbackListener.ClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        (sIncludes = new ViewDataBinding.IncludedLayouts(15)).setIncludes(0, new String[]{"specialize_content_layout"}, new int[]{14}, new int[]{R.layout.specialize_content_layout});
        (sViewsWithIds = new SparseIntArray()).put(R.id.specialize_title_ic, 13);
    }

    @NonNull
    public final View.OnClickListener clickListener;
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Bits 1, 2, 4, 8, 0x10, 0x20 and 0x40 mark changes in totalSizeText, the included binding,
     * selectedSizeText, scanResult, cleaning, loading and totalUnit, matching local field ids 0 to
     * 6. Bit 0x80 marks a new view model and 0x100 a full invalidate. executeBindings adds higher
     * bits only to its local copy while it chooses visibility.
     */
    public long mDirtyFlags;

    public SpecializeFragmentBinding(@Nullable final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 15, SpecializeFragmentBinding.sIncludes, SpecializeFragmentBinding.sViewsWithIds));
    }

    public SpecializeFragmentBinding(final DataBindingComponent dataBindingComponent, @NonNull final View view, @NonNull final Object[] array) {
        // Slots are passed in ContentBaseBinding's parameter order; for example, slot 5 becomes
        // dividerTop and slot 14 becomes includedContent. 7 is the number of observed local
        // fields, ids 0 to 6 in onFieldChange. If slot 13 is empty, includedTitle is null.
        super(dataBindingComponent, view, 7, (View) array[5], (View) array[1], (View) array[2],
                (AppCompatImageView) array[10], (AppCompatTextView) array[9], (ConstraintLayout) array[11],
                (AppCompatTextView) array[6], (AppCompatTextView) array[12], (CleanerPageBinding) array[14],
                (AppCompatTextView) array[4], array[13] != null ? TitleBarBinding.bind((View) array[13]) : null,
                (AppCompatImageView) array[3], (AppCompatTextView) array[8], (AppCompatTextView) array[7]);
        this.mDirtyFlags = -1L;
        (this.rootLayout = (ConstraintLayout) array[0]).setTag((Object) null);
        this.dividerTop.setTag((Object) null);
        this.dividerMiddle.setTag((Object) null);
        this.dividerBottom.setTag((Object) null);
        this.iconImage.setTag((Object) null);
        this.titleText.setTag((Object) null);
        this.contentLayout.setTag((Object) null);
        this.subtitleText.setTag((Object) null);
        this.actionText.setTag((Object) null);
        // Links the included binding to this one, so its rebinds run as part of this binding's
        // pass.
        this.setContainedBinding((ViewDataBinding) this.includedContent);
        this.detailText.setTag((Object) null);
        this.badgeImage.setTag((Object) null);
        this.footerText.setTag((Object) null);
        this.hintText.setTag((Object) null);
        this.setRootTag(view);
        // The listener forwards clicks to onClick with source id 1. It is attached to actionText
        // only on a full invalidate pass.
        this.clickListener = new CallbackListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void setItem(@Nullable final CleanViewModel2 viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x80 is in every view mask below, so a new model refreshes all texts, images and
            // visibilities and re-registers each LiveData observer. Only the click listener, tied
            // to 0x100, is left untouched.
            this.mDirtyFlags |= 0x80L;
        }
        this.notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        CleanViewModel2 viewModel = this.viewModel;
        String totalUnit = null;
        MutableLiveData cleaningData = null;
        String totalSizeText;
        String selectedSizeText;
        String cleanCountText;
        int iconRes;
        int badgeRes;
        String groupName;
        Boolean cleaningValue;
        boolean notLoading;
        int loadingVisibility;
        int cleaningVisibility;
        // 0x1FD covers bit 1 and bits 4 through 0x100, which are every source read below. Bit 2,
        // the included binding, is not included, so that change alone reads nothing here and only
        // reaches the final executeBindingsOn.
        if ((0x1FDL & dirtyFlags) != 0x0L) {
            if ((dirtyFlags & 0x181L) != 0x0L) {
                LiveData totalSizeData;
                if (viewModel != null) {
                    totalSizeData = viewModel.totalSizeText;
                } else {
                    totalSizeData = null;
                }
                // Registering the current LiveData moves the observer to the model's object.
                // Passing null when there is no model drops the old observer.
                this.updateLiveDataRegistration(0, totalSizeData);
                if (totalSizeData != null) {
                    totalSizeText = (String) totalSizeData.getValue();
                } else {
                    totalSizeText = null;
                }
            } else {
                totalSizeText = null;
            }
            if ((dirtyFlags & 0x184L) != 0x0L) {
                LiveData selectedSizeData;
                if (viewModel != null) {
                    selectedSizeData = viewModel.selectedSizeText;
                } else {
                    selectedSizeData = null;
                }
                this.updateLiveDataRegistration(2, selectedSizeData);
                if (selectedSizeData != null) {
                    selectedSizeText = (String) selectedSizeData.getValue();
                } else {
                    selectedSizeText = null;
                }
                // The action label formats the clean_cunt_str resource with the selected size text
                // as its argument, so it is rebuilt whenever that size changes.
                cleanCountText = this.actionText.getResources().getString(R.string.clean_cunt_str, selectedSizeText);
            } else {
                selectedSizeText = null;
                cleanCountText = null;
            }
            if ((dirtyFlags & 0x188L) != 0x0L) {
                LiveData scanResultData;
                if (viewModel != null) {
                    scanResultData = viewModel.scanResult;
                } else {
                    scanResultData = null;
                }
                this.updateLiveDataRegistration(3, scanResultData);
                CleanItemGroup group;
                if (scanResultData != null) {
                    group = (CleanItemGroup) scanResultData.getValue();
                } else {
                    group = null;
                }
                // A missing scan result clears the title and sets both image resources to 0.
                if (group != null) {
                    iconRes = group.iconRes;
                    badgeRes = group.scanIconRes;
                    groupName = group.description;
                } else {
                    groupName = null;
                    iconRes = 0;
                    badgeRes = 0;
                }
            } else {
                groupName = null;
                iconRes = 0;
                badgeRes = 0;
            }
            long cleaningDirty = dirtyFlags & 0x190L;
            if (cleaningDirty != 0x0L) {
                if (viewModel != null) {
                    cleaningData = viewModel.cleaning;
                } else {
                    cleaningData = null;
                }
                this.updateLiveDataRegistration(4, cleaningData);
                if (cleaningData != null) {
                    cleaningValue = (Boolean) cleaningData.getValue();
                } else {
                    cleaningValue = null;
                }
                // safeUnbox turns a null value into false, so an unset cleaning flag counts as not
                // cleaning.
                boolean cleaning = ViewDataBinding.safeUnbox(cleaningValue);
                if (cleaningDirty != 0x0L) {
                    if (cleaning) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                // Visibility 0 is VISIBLE and 4 is INVISIBLE. dividerTop and subtitleText show
                // only while cleaning, and they keep their space while hidden.
                if (!cleaning) {
                    cleaningVisibility = 4;
                } else {
                    cleaningVisibility = 0;
                }
            } else {
                cleaningData = null;
                cleaningValue = null;
                cleaningVisibility = 0;
            }
            if ((dirtyFlags & 0x1B0L) != 0x0L) {
                LiveData loadingData;
                if (viewModel != null) {
                    loadingData = viewModel.loading;
                } else {
                    loadingData = null;
                }
                this.updateLiveDataRegistration(5, loadingData);
                boolean loading = ViewDataBinding.safeUnbox(loadingData != null ? (Boolean) loadingData.getValue() : null);
                if ((dirtyFlags & 0x1A0L) != 0x0L) {
                    dirtyFlags |= (loading ? 65536L : 32768L);
                }
                notLoading = !loading;
                if ((dirtyFlags & 0x1B0L) != 0x0L) {
                    // Bit 0x4000 records that loading is false. Only then is cleaning read again
                    // below to decide the content views.
                    if (!loading) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                // The loading views show while loading and hide otherwise: loading true gives 0
                // and false gives 4. The value is applied only when a loading, model or invalidate
                // bit is set.
                if ((dirtyFlags & 0x1A0L) != 0x0L && !loading) {
                    loadingVisibility = 4;
                } else {
                    loadingVisibility = 0;
                }
            } else {
                loadingVisibility = 0;
                notLoading = false;
            }
            if ((dirtyFlags & 0x1C0L) != 0x0L) {
                LiveData totalUnitData;
                if (viewModel != null) {
                    totalUnitData = viewModel.totalUnit;
                } else {
                    totalUnitData = null;
                }
                this.updateLiveDataRegistration(6, totalUnitData);
                if (totalUnitData != null) {
                    totalUnit = (String) totalUnitData.getValue();
                }
            }
        } else {
            totalUnit = null;
            totalSizeText = null;
            selectedSizeText = null;
            cleanCountText = null;
            groupName = null;
            cleaningValue = null;
            cleaningVisibility = 0;
            iconRes = 0;
            badgeRes = 0;
            loadingVisibility = 0;
            notLoading = false;
        }
        boolean notCleaning;
        // This runs only when not loading, because loading on its own already hides the content.
        // With no model, cleaningLiveData and cleaningValue are both null, so cleaning unboxes to
        // false.
        if ((dirtyFlags & 0x4000L) != 0x0L) {
            LiveData cleaningLiveData;
            if (viewModel != null) {
                cleaningLiveData = viewModel.cleaning;
            } else {
                cleaningLiveData = cleaningData;
            }
            this.updateLiveDataRegistration(4, cleaningLiveData);
            boolean cleaning = ViewDataBinding.safeUnbox(cleaningLiveData != null ? (Boolean) cleaningLiveData.getValue() : cleaningValue);
            if ((dirtyFlags & 0x190L) != 0x0L) {
                dirtyFlags |= (cleaning ? 1024L : 512L);
            }
            notCleaning = !cleaning;
        } else {
            notCleaning = false;
        }
        long contentDirty = dirtyFlags & 0x1B0L;
        int contentVisibility;
        if (contentDirty != 0x0L) {
            // Content is shown only while neither loading nor cleaning.
            if (!notLoading) {
                notCleaning = false;
            }
            if (contentDirty != 0x0L) {
                dirtyFlags |= (notCleaning ? 4096L : 2048L);
            }
            // For example, loading false and cleaning false give notCleaning true, so
            // contentVisibility is 0. Loading false with cleaning true, or loading true with any
            // cleaning value, gives 4.
            if (!notCleaning) {
                contentVisibility = 4;
            } else {
                contentVisibility = 0;
            }
        } else {
            contentVisibility = 0;
        }
        // With no model, every flag reads false, so the content group ends up VISIBLE while the
        // cleaning and loading groups are INVISIBLE.
        if ((dirtyFlags & 0x190L) != 0x0L) {
            this.dividerTop.setVisibility(cleaningVisibility);
            this.subtitleText.setVisibility(cleaningVisibility);
        }
        if ((dirtyFlags & 0x1A0L) != 0x0L) {
            this.dividerMiddle.setVisibility(loadingVisibility);
            this.dividerBottom.setVisibility(loadingVisibility);
            this.detailText.setVisibility(loadingVisibility);
            this.badgeImage.setVisibility(loadingVisibility);
        }
        if ((dirtyFlags & 0x1B0L) != 0x0L) {
            this.iconImage.setVisibility(contentVisibility);
            this.titleText.setVisibility(contentVisibility);
            this.contentLayout.setVisibility(contentVisibility);
            this.actionText.setVisibility(contentVisibility);
            this.includedContent.getRoot().setVisibility(contentVisibility);
            this.footerText.setVisibility(contentVisibility);
            this.hintText.setVisibility(contentVisibility);
        }
        // scanResult sets the large icon, the title text and the badge image together.
        if ((0x188L & dirtyFlags) != 0x0L) {
            BindingAdapters.setImageRes(this.iconImage, iconRes);
            TextViewBindingAdapter.setText(this.titleText, groupName);
            BindingAdapters.setImageRes(this.badgeImage, badgeRes);
        }
        if ((dirtyFlags & 0x184L) != 0x0L) {
            TextViewBindingAdapter.setText(this.subtitleText, selectedSizeText);
            TextViewBindingAdapter.setText(this.actionText, cleanCountText);
        }
        // Only bit 0x100 reaches here, so the listener is reattached only on invalidateAll passes,
        // the first of which comes from the constructor.
        if ((0x100L & dirtyFlags) != 0x0L) {
            this.actionText.setOnClickListener(this.clickListener);
        }
        if ((0x180L & dirtyFlags) != 0x0L) {
            // The included binding gets the same model whenever a new model or a full invalidate
            // is flagged.
            this.includedContent.setViewModel(viewModel);
        }
        if ((0x1C0L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.footerText, totalUnit);
        }
        if ((0x181L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.hintText, totalSizeText);
        }
        // Runs the included binding's pending updates after this binding's own views, whatever
        // bits were set.
        ViewDataBinding.executeBindingsOn(this.includedContent);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included binding also counts, since executeBindings runs it at the
        // end of each pass.
        if (this.includedContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 replaces any earlier bits. The included binding is invalidated as well, so the
            // next pass refreshes both.
            this.mDirtyFlags = 256L;
        }
        this.includedContent.invalidateAll();
        this.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding's LiveData observers get the same owner, so they follow the same
        // lifecycle as this binding's observers.
        this.includedContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        boolean b = true;
        // Id 11 is the view-model variable, the same id setItem reports through
        // notifyPropertyChanged. Other ids return false.
        if (11 == n) {
            this.setItem((CleanViewModel2) o);
        } else {
            b = false;
        }
        return b;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot passed to updateLiveDataRegistration: 0 totalSizeText, 2
        // selectedSizeText, 3 scanResult, 4 cleaning, 5 loading and 6 totalUnit. Slot 1 is the
        // included binding.
        switch (localFieldId) {
            case 0:
                return onChangeTotalSizeText((MutableLiveData) object, fieldId);
            case 1:
                return onChangeIncludedContent((CleanerPageBinding) object, fieldId);
            case 2:
                return onChangeSelectedSizeText((MutableLiveData) object, fieldId);
            case 3:
                return onChangeScanResult((MutableLiveData) object, fieldId);
            case 4:
                return onChangeCleaning((MutableLiveData) object, fieldId);
            case 5:
                return onChangeLoading((MutableLiveData) object, fieldId);
            case 6:
                return onChangeTotalUnit((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeSelectedSizeText(MutableLiveData selectedSizeText, int fieldId) {
        // Field id 0 is the whole-object change that LiveData reports. Returning true tells the
        // framework to schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeIncludedContent(CleanerPageBinding includedContent, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 2 is outside every mask in executeBindings, so this change only causes a
                // pass that ends with executeBindingsOn on the included binding.
                this.mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeScanResult(MutableLiveData scanResult, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeCleaning(MutableLiveData cleaning, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeLoading(MutableLiveData loading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeTotalUnit(MutableLiveData totalUnit, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeTotalSizeText(MutableLiveData totalSizeText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(final int n, final View view) {
        // The click source id is not checked, and with no model set the click does nothing.
        final CleanViewModel2 viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.startClean();
        }
    }


}
