/*
 * Binds the main cleaning screen to a CleanViewModel. setViewModel, invalidateAll and the LiveData
 * change callbacks only set bits in dirtyFlags and ask for a rebind. executeBindings later takes
 * and clears those bits, reads just the LiveData whose bits or dependent branches are set, and
 * re-registers observers on them. It then writes text, enabled state, visibility and height to the
 * views. A click on percentText starts cleaning through onClick, and dirtyFlags is shared state
 * guarded by synchronized(this) in the methods that update it.
 */
package app.cleaner.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.renlavia.app.cleaner.R;
import com.renlavia.app.cleaner.view.BubbleAnimView;
import com.renlavia.app.cleaner.view.ScanAnimView;

import app.cleaner.adapter.BindingAdapters;
import app.cleaner.callback.CallbackListener;
import app.cleaner.storage.CleanViewModel;

/**
 * CleanBindingImpl 的作用：主清理界面绑定实现，负责数据和视图的绑定。
 */
public class CleanBindingImpl extends CleanScanBindingBase implements CallbackListener.ClickCallback {

    /**
     * Left null, so mapBindings resolves no included layouts itself. Slot 7 is turned into a
     * TitleBarBinding in the constructor instead.
     */
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps view ids to slots in the bindings array that mapBindings fills. Slots 7 to 10 are found
     * by id; slots 0 to 6 are filled by mapBindings from view tags.
     */
    public static final SparseIntArray viewIndexMap;

    /**
     * Slot 0, the layout root. It is separate from the base class's rootLayout, which is slot 5.
     */
    public final ConstraintLayout rootLayout2;
    public final AppCompatTextView subtitleText;
    /**
     * Created once in the constructor with this as the callback and source id 1. It is attached to
     * percentText only on a full rebind.
     */
    public final View.OnClickListener clickListener;


    static {
        includedLayouts = null;
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.clean_title_ic, 7);
        viewIndexMap.put(R.id.clean_bubble_view, 8);
        viewIndexMap.put(R.id.clean_scan_anim_view, 9);
        viewIndexMap.put(R.id.clean_junk_rcy, 10);
    }

    /**
     * Bits 0x1 to 0x80 mark a change in the LiveData observed under local fields 0 to 7. Bit 0x100
     * marks a new view model and 0x200 a full rebind. Higher bits are set only on the local copy
     * inside executeBindings.
     */
    public long dirtyFlags;

    public CleanBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eleven slots, indices 0 to 10, all read by the constructor below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includedLayouts, viewIndexMap));
    }

    public CleanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 8 as the number of local fields, matching the eight LiveData slots 0 to 7 that
        // executeBindings registers. The title bar slot may be absent, in which case null is
        // passed.
        super(bindingComponent, root, 8, (ConstraintLayout) bindings[5], (BubbleAnimView) bindings[8],
                (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[3], (RecyclerView) bindings[10],
                (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[1], (ScanAnimView) bindings[9],
                bindings[7] != null ? TitleBarBinding.bind((View) bindings[7]) : null);
        this.dirtyFlags = -1L;
        // Clears the tags these views carried for mapBindings.
        this.rootLayout.setTag(null);
        this.percentText.setTag(null);
        this.sizeText.setTag(null);
        this.unitText.setTag(null);
        this.countText.setTag(null);
        this.rootLayout2 = ((ConstraintLayout) bindings[0]);
        this.rootLayout2.setTag(null);
        this.subtitleText = ((AppCompatTextView) bindings[4]);
        this.subtitleText.setTag(null);
        // Tags the root with this binding so the binding can be found from the view.
        setRootTag(root);


        clickListener = new CallbackListener(this, 1);

        // Replaces the -1 set above with the full-rebind bit and schedules the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x200 alone is enough because every mask built from the ten
            // stored bits includes it, so any pending bits are covered.
            dirtyFlags = 512;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including after a callback whose change has not been bound
        // yet.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 检查变量ID是否为viewModel的ID
        if (11 == variableId) {
            // 调用setViewModel方法，将variable转换为CleanViewModel类型
            setViewModel((CleanViewModel) variable);
        } else {
            // 若ID不匹配，标记为未设置变量
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CleanViewModel ViewModel) {
        // Observers move to the new model's LiveData only when executeBindings re-registers them.
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x100 is in every mask that depends on the view model, so the next pass rereads
            // the values from the new model.
            dirtyFlags |= 0x100L;
        }
        // Id 11 matches the id accepted by setVariable.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 isCleaning, 1
        // totalSizeText, 2 cleanStarted, 3 sizeValueText, 4 sizeUnitText, 5 message, 6 scanDone, 7
        // hasJunk. Each handler sets bit 1 << slot, whatever its name.
        switch (localFieldId) {
            case 0:
                return onSizeChanged((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onLabelChanged((MutableLiveData<String>) object, fieldId);
            case 2:
                return onScanChanged((MutableLiveData<Boolean>) object, fieldId);
            case 3:
                return onTitleChanged((MutableLiveData<String>) object, fieldId);
            case 4:
                return onSubtitleChanged((MutableLiveData<String>) object, fieldId);
            case 5:
                return onAnimChanged((MutableLiveData<String>) object, fieldId);
            case 6:
                return onCompleteChanged((MutableLiveData<Boolean>) object, fieldId);
            case 7:
                return onEnabledChanged((MutableLiveData<Boolean>) object, fieldId);
        }
        // Unknown slots are ignored and no rebind is requested.
        return false;
    }

    public final boolean onSizeChanged(MutableLiveData<Boolean> object, int fieldId) {
        // fieldId 0 is the whole-value change that LiveData reports. Returning true makes the
        // library schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onLabelChanged(MutableLiveData<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onScanChanged(MutableLiveData<Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onTitleChanged(MutableLiveData<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onSubtitleChanged(MutableLiveData<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    public final boolean onAnimChanged(MutableLiveData<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    public final boolean onCompleteChanged(MutableLiveData<Boolean> object, int fieldId) {
        // Slot 6, scanDone. Bit 0x40 is in masks 0x3c7, 0x3c6, 0x341 and 0x344, so it refreshes
        // the size title, percentText and subtitle visibility.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    public final boolean onEnabledChanged(MutableLiveData<Boolean> object, int fieldId) {
        // Slot 7, hasJunk. Bit 0x80 reaches percentText's enabled state through mask 0x380.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    // 点击按钮时调用 viewModel.beginClean()
    @Override
    public final void onClick(int sourceId, View view) {
        // Copied to a local so the null check and the call use the same model. sourceId and view
        // are not consulted, so every click routed here starts a clean.
        CleanViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.beginClean();
        }
    }

    /**
     * executeBindings() 的作用：
     * 根据脏标记读取 ViewModel 中的 LiveData，计算文本、可见性和高度，并更新对应的视图。
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the bits in one synchronized step, so changes arriving during this
            // pass are kept for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        CleanViewModel viewModel = this.viewModel;
        String viewModelSizeValueTextGetValue;
        String viewModelSizeUnitTextGetValue;
        String viewModelMessageGetValue;
        int rootLayoutHeight;
        boolean viewModelScanDoneGetValueBoolean;
        boolean viewModelScanDoneGetValueBoolean1;
        LiveData viewModelHasJunk;
        Boolean viewModelHasJunkGetValue;
        boolean viewModelHasJunkGetValueBoolean;

        // 0x3ff covers all ten stored bits. The derived bits from 0x400 up record which branch
        // each value took during this pass.
        if ((dirtyFlags & 0x3ffL) != 0L) {
            if ((dirtyFlags & 0x308L) != 0L) {
                LiveData viewModelSizeValueText = null;
                if (viewModel != null) {
                    viewModelSizeValueText = viewModel.sizeValueText;
                }
                // Re-registers slot 3 on the current model's sizeValueText, or on nothing when the
                // model is null, so later changes raise bit 0x8.
                updateLiveDataRegistration(3, viewModelSizeValueText);
                viewModelSizeValueTextGetValue = null;
                if (viewModelSizeValueText != null) {
                    viewModelSizeValueTextGetValue = (String) viewModelSizeValueText.getValue();
                }
            } else {
                viewModelSizeValueTextGetValue = null;
            }
            if ((dirtyFlags & 0x310L) != 0L) {
                LiveData viewModelSizeUnitText = null;
                if (viewModel != null) {
                    viewModelSizeUnitText = viewModel.sizeUnitText;
                }
                updateLiveDataRegistration(4, viewModelSizeUnitText);
                viewModelSizeUnitTextGetValue = null;
                if (viewModelSizeUnitText != null) {
                    viewModelSizeUnitTextGetValue = (String) viewModelSizeUnitText.getValue();
                }
            } else {
                viewModelSizeUnitTextGetValue = null;
            }
            if ((dirtyFlags & 0x320L) != 0L) {
                LiveData viewModelMessage = null;
                if (viewModel != null) {
                    viewModelMessage = viewModel.message;
                }
                updateLiveDataRegistration(5, viewModelMessage);
                viewModelMessageGetValue = null;
                if (viewModelMessage != null) {
                    viewModelMessageGetValue = (String) viewModelMessage.getValue();
                }
            } else {
                viewModelMessageGetValue = null;
            }
            // includeSystemCache is a plain field, not LiveData. It is reread only on a new view
            // model or a full rebind, so changing it alone does not reach the view.
            if ((dirtyFlags & 0x300L) != 0L) {
                boolean viewModelIncludeSystemCache = false;
                if (viewModel != null) {
                    viewModelIncludeSystemCache = viewModel.includeSystemCache;
                }
                if ((dirtyFlags & 0x300L) != 0L) {
                    if (viewModelIncludeSystemCache) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                // For example, includeSystemCache true gives 376 and false gives 320. With no
                // model, the false branch applies.
                rootLayoutHeight = viewModelIncludeSystemCache ? 376 : 320;
            } else {
                rootLayoutHeight = 0;
            }
            if ((dirtyFlags & 0x3c7L) != 0L) {
                LiveData viewModelScanDone = null;
                if (viewModel != null) {
                    viewModelScanDone = viewModel.scanDone;
                }
                updateLiveDataRegistration(6, viewModelScanDone);
                // safeUnbox turns a null value into false, so an unset or absent scanDone counts
                // as not done.
                viewModelScanDoneGetValueBoolean = ViewDataBinding.safeUnbox(
                        viewModelScanDone != null ? (Boolean) viewModelScanDone.getValue() : null);
                // Bit 0x20000 records that the scan is done, which later enables reading
                // cleanStarted. Bit 0x10000 records that it is not done.
                if ((dirtyFlags & 0x3c6L) != 0L) {
                    if (viewModelScanDoneGetValueBoolean) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                if ((dirtyFlags & 0x4000L) != 0L) {
                    if (viewModelScanDoneGetValueBoolean) {
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                    }
                }
                // The negated flag decides whether isCleaning is read: 0x2000 when the scan is not
                // done, 0x1000 otherwise.
                if ((dirtyFlags & 0x341L) != 0L) {
                    viewModelScanDoneGetValueBoolean1 = !viewModelScanDoneGetValueBoolean;
                    if ((dirtyFlags & 0x341L) != 0L) {
                        if (viewModelScanDoneGetValueBoolean1) {
                            dirtyFlags |= 0x2000L;
                        } else {
                            dirtyFlags |= 0x1000L;
                        }
                    }
                } else {
                    viewModelScanDoneGetValueBoolean1 = false;
                }
            } else {
                viewModelScanDoneGetValueBoolean = false;
                viewModelScanDoneGetValueBoolean1 = false;
            }
            if ((dirtyFlags & 0x380L) != 0L) {
                viewModelHasJunk = null;
                if (viewModel != null) {
                    viewModelHasJunk = viewModel.hasJunk;
                }
                updateLiveDataRegistration(7, viewModelHasJunk);
                viewModelHasJunkGetValue = null;
                if (viewModelHasJunk != null) {
                    viewModelHasJunkGetValue = (Boolean) viewModelHasJunk.getValue();
                }
                viewModelHasJunkGetValueBoolean = ViewDataBinding.safeUnbox(viewModelHasJunkGetValue);
                if ((dirtyFlags & 0x40000L) != 0L) {
                    if (viewModelHasJunkGetValueBoolean) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
            } else {
                viewModelHasJunk = null;
                viewModelHasJunkGetValue = null;
                viewModelHasJunkGetValueBoolean = false;
            }
        } else {
            viewModelSizeValueTextGetValue = null;
            viewModelSizeUnitTextGetValue = null;
            viewModelMessageGetValue = null;
            rootLayoutHeight = 0;
            viewModelScanDoneGetValueBoolean = false;
            viewModelHasJunk = null;
            viewModelHasJunkGetValue = null;
            viewModelHasJunkGetValueBoolean = false;
            viewModelScanDoneGetValueBoolean1 = false;
        }

        boolean viewModelIsCleaningGetValueBoolean;
        boolean viewModelCleanStartedGetValueBoolean;
        // Reads these two LiveData only on the branches chosen above: isCleaning when the scan is
        // unfinished, cleanStarted when it is finished. The other one defaults to false.
        if ((dirtyFlags & 0x22000L) != 0L) {
            if ((dirtyFlags & 0x2000L) != 0L) {
                LiveData viewModelIsCleaning = null;
                if (viewModel != null) {
                    viewModelIsCleaning = viewModel.isCleaning;
                }
                updateLiveDataRegistration(0, viewModelIsCleaning);
                viewModelIsCleaningGetValueBoolean = ViewDataBinding.safeUnbox(
                        viewModelIsCleaning != null ? (Boolean) viewModelIsCleaning.getValue() : null);
            } else {
                viewModelIsCleaningGetValueBoolean = false;
            }
            if ((dirtyFlags & 0x20000L) != 0L) {
                LiveData viewModelCleanStarted = null;
                if (viewModel != null) {
                    viewModelCleanStarted = viewModel.cleanStarted;
                }
                updateLiveDataRegistration(2, viewModelCleanStarted);
                viewModelCleanStartedGetValueBoolean = ViewDataBinding.safeUnbox(
                        viewModelCleanStarted != null ? (Boolean) viewModelCleanStarted.getValue() : null);
            } else {
                viewModelCleanStartedGetValueBoolean = false;
            }
        } else {
            viewModelCleanStartedGetValueBoolean = false;
            viewModelIsCleaningGetValueBoolean = false;
        }

        // 扫描未完成且正在清理时才显示副标题
        int subtitleTextVisibility;
        if ((dirtyFlags & 0x341L) != 0L) {
            // A finished scan forces isCleaning to false. For example, scanDone false with
            // isCleaning true gives VISIBLE, while any finished scan gives GONE.
            if (!viewModelScanDoneGetValueBoolean1) {
                viewModelIsCleaningGetValueBoolean = false;
            }
            if ((dirtyFlags & 0x341L) != 0L) {
                if (viewModelIsCleaningGetValueBoolean) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            subtitleTextVisibility = viewModelIsCleaningGetValueBoolean ? View.VISIBLE : View.GONE;
        } else {
            subtitleTextVisibility = 0;
        }

        if ((dirtyFlags & 0x3c6L) != 0L) {
            // cleanStarted only counts once the scan is done. The result picks 0x8000 or 0x4000
            // for the size title, and 0x80000 or 0x40000 for percentText.
            if (!viewModelScanDoneGetValueBoolean) {
                viewModelCleanStartedGetValueBoolean = false;
            }
            if ((dirtyFlags & 0x344L) != 0L) {
                if (viewModelCleanStartedGetValueBoolean) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0x3c6L) != 0L) {
                if (viewModelCleanStartedGetValueBoolean) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
        } else {
            viewModelCleanStartedGetValueBoolean = false;
        }

        // On the not-started branch, hasJunk is read again. It chooses 0x800000 when there is
        // junk, which selects the formatted size text below, or 0x400000 when there is none.
        if ((dirtyFlags & 0x40000L) != 0L) {
            if (viewModel != null) {
                viewModelHasJunk = viewModel.hasJunk;
            }
            updateLiveDataRegistration(7, viewModelHasJunk);
            viewModelHasJunkGetValueBoolean = ViewDataBinding.safeUnbox(
                    viewModelHasJunk != null ? (Boolean) viewModelHasJunk.getValue() : viewModelHasJunkGetValue);
            if ((dirtyFlags & 0x40000L) != 0L) {
                if (viewModelHasJunkGetValueBoolean) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
        }

        String titleStrSizeText;
        // Title for sizeText before cleaning starts: junk_files_str after the scan, scanning_str
        // during it.
        if ((dirtyFlags & 0x4000L) != 0L) {
            Resources resources;
            int stringRes;
            if (viewModelScanDoneGetValueBoolean) {
                resources = sizeText.getResources();
                stringRes = R.string.junk_files_str;
            } else {
                resources = sizeText.getResources();
                stringRes = R.string.scanning_str;
            }
            titleStrSizeText = resources.getString(stringRes);
        } else {
            titleStrSizeText = null;
        }
        // Cleaning overrides the title. For example, scanDone true and cleanStarted true skip
        // 0x4000, leaving null, and then cleaning_up_str is set.
        if ((dirtyFlags & 0x344L) != 0L) {
            if (viewModelCleanStartedGetValueBoolean) {
                titleStrSizeText = sizeText.getResources().getString(R.string.cleaning_up_str);
            }
        } else {
            titleStrSizeText = null;
        }

        String percentTextString;
        // Formats clean_size_str with totalSizeText. Slot 1 is registered only on this path.
        if ((dirtyFlags & 0x800000L) != 0L) {
            LiveData viewModelTotalSizeText = null;
            if (viewModel != null) {
                viewModelTotalSizeText = viewModel.totalSizeText;
            }
            updateLiveDataRegistration(1, viewModelTotalSizeText);
            String viewModelTotalSizeTextGetValue = viewModelTotalSizeText != null
                    ? (String) viewModelTotalSizeText.getValue() : null;
            percentTextString = percentText.getResources().getString(R.string.clean_size_str, viewModelTotalSizeTextGetValue);
        } else {
            percentTextString = null;
        }
        // Worked case: scanDone true, cleanStarted false and hasJunk false take 0x40000 without
        // 0x800000, so the text becomes scanning_str_2. With hasJunk true, the clean_size_str
        // result stays.
        if ((dirtyFlags & 0x40000L) != 0L) {
            if (!viewModelHasJunkGetValueBoolean) {
                percentTextString = percentText.getResources().getString(R.string.scanning_str_2);
            }
        } else {
            percentTextString = null;
        }
        // Cleaning wins last. With cleanStarted counted, 0x40000 is not set, so the null from
        // above is replaced by cleaning_up_str.
        if ((dirtyFlags & 0x3c6L) != 0L) {
            if (viewModelCleanStartedGetValueBoolean) {
                percentTextString = percentText.getResources().getString(R.string.cleaning_up_str);
            }
        } else {
            percentTextString = null;
        }

        if ((dirtyFlags & 0x300L) != 0L) {
            // Height is applied through BindingAdapters.setViewHeight only when it was recomputed
            // under 0x300.
            BindingAdapters.setViewHeight(this.rootLayout, rootLayoutHeight);
        }
        if ((dirtyFlags & 0x380L) != 0L) {
            // percentText is enabled only when hasJunk is true; a null hasJunk disables it.
            this.percentText.setEnabled(viewModelHasJunkGetValueBoolean);
        }
        if ((dirtyFlags & 0x200L) != 0L) {
            // Only 0x200, set by invalidateAll, attaches the listener. It is attached on a full
            // rebind and not on ordinary data changes.
            this.percentText.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x3c6L) != 0L) {
            // Each view is written only when a bit its value depends on is set, so unchanged views
            // are left alone.
            TextViewBindingAdapter.setText(this.percentText, percentTextString);
        }
        if ((dirtyFlags & 0x344L) != 0L) {
            TextViewBindingAdapter.setText(this.sizeText, titleStrSizeText);
        }
        if ((dirtyFlags & 0x310L) != 0L) {
            TextViewBindingAdapter.setText(this.unitText, viewModelSizeUnitTextGetValue);
        }
        if ((dirtyFlags & 0x308L) != 0L) {
            TextViewBindingAdapter.setText(this.countText, viewModelSizeValueTextGetValue);
        }
        if ((dirtyFlags & 0x320L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleText, viewModelMessageGetValue);
        }
        if ((dirtyFlags & 0x341L) != 0L) {
            // Uses the visibility computed from scanDone and isCleaning under the same mask,
            // 0x341.
            this.subtitleText.setVisibility(subtitleTextVisibility);
        }
    }

}
