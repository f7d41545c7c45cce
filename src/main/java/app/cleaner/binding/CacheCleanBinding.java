/*
 * Keeps a page of eight checkboxes, a header and five item rows in step with a CleanViewModel2, in
 * both directions. Fifteen of the view model's LiveData fields are observed under local ids 0 to
 * 14. A change reaches onFieldChange, which sets dirty bit 1<<id. The next executeBindings pass
 * then reads only the fields whose bits are set and pushes their values into the views. Checkbox
 * toggles flow back through inverse listeners that store the box state in the matching
 * MutableLiveData, and the same tap then reaches onClick through a CallbackListener id from 1 to
 * 8. dirtyFlags is the state these paths share, and it is only read or written under the instance
 * lock.
 */
package app.cleaner.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.cleaner.callback.CallbackListener;
import app.cleaner.model.CleanItemGroup;
import app.cleaner.storage.CleanViewModel2;

import com.renlavia.app.cleaner.R;

/**
 * Binds a CleanViewModel2 to a page of eight checkboxes and six rows. It pushes LiveData values
 * into the views, writes checkbox changes back into the view model's MutableLiveData fields, and
 * routes checkbox clicks through onClick by numeric id.
 */
public class CacheCleanBinding extends CleanerPageBinding implements CallbackListener.ClickCallback {
    /**
     * No layouts are included, so mapBindings gets no include table.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps four views that are looked up by id but never bound to slots 27 to 30 of the bindings
     * array. The main constructor casts those slots when it calls the parent.
     */
    @NonNull
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Root of the layout, taken from slot 0 of the bindings array.
     */
    @NonNull
    public final NestedScrollView rootScrollView;
    /**
     * Mirrors groupOneChecked: executeBindings sets it from that LiveData, cacheBoxListener writes
     * it back, and its clicks go to onClick case 1.
     */
    @NonNull
    public final AppCompatCheckBox cacheBox;
    /**
     * Mirrors groupOneThird, with clicks on id 4. It is shown or hidden together with item row 1,
     * depending on group.mediaDraftPaths.
     */
    @NonNull
    public final AppCompatCheckBox imagesBox;
    /**
     * Mirrors groupTwoChecked, with clicks on id 5. Its visibility is never set, unlike the six
     * item boxes.
     */
    @NonNull
    public final AppCompatCheckBox videosBox;
    /**
     * Mirrors groupTwoFirst, with clicks on id 6. It is shown or hidden with item row 4, depending
     * on group.safeWashPaths.
     */
    @NonNull
    public final AppCompatCheckBox apkBox;
    /**
     * Mirrors groupTwoSecond, with clicks on id 7. It is shown or hidden with item row 5,
     * depending on group.longVideoPaths.
     */
    @NonNull
    public final AppCompatCheckBox logBox;
    /**
     * Mirrors groupTwoThird, with clicks on id 8. It is shown or hidden with item row 3, depending
     * on group.unknownPaths.
     */
    @NonNull
    public final AppCompatCheckBox tempBox;
    /**
     * Mirrors groupOneFirst, with clicks on id 2. It is shown or hidden with the header views,
     * depending on group.tempPaths.
     */
    @NonNull
    public final AppCompatCheckBox thumbBox;
    /**
     * Mirrors groupOneSecond, with clicks on id 3. It is shown or hidden with item row 2,
     * depending on group.uselessPaths.
     */
    @NonNull
    public final AppCompatCheckBox adBox;
    /**
     * Click handlers, each a CallbackListener holding a fixed id that onClick switches on. They
     * are created at the end of the constructor and attached to the checkboxes only in the 65536
     * pass of executeBindings.
     */
    @NonNull
    public final View.OnClickListener groupTwoFirstClickHandler;
    @NonNull
    public final View.OnClickListener groupTwoSecondClickHandler;
    @NonNull
    public final View.OnClickListener groupOneThirdClickHandler;
    @NonNull
    public final View.OnClickListener groupTwoClickHandler;
    @NonNull
    public final View.OnClickListener groupOneFirstClickHandler;
    @NonNull
    public final View.OnClickListener groupOneSecondClickHandler;
    @NonNull
    public final View.OnClickListener groupTwoThirdClickHandler;
    @NonNull
    public final View.OnClickListener groupOneClickHandler;
    /**
     * Inverse listeners, one per checkbox. Each one reads isChecked and stores the result in that
     * box's MutableLiveData. It does nothing when viewModel or that field is null.
     */
    @NonNull
    public InverseBindingListener cacheBoxListener;
    @NonNull
    public InverseBindingListener imagesBoxListener;
    @NonNull
    public InverseBindingListener videosBoxListener;
    @NonNull
    public InverseBindingListener apkBoxListener;
    @NonNull
    public InverseBindingListener logBoxListener;
    @NonNull
    public InverseBindingListener tempBoxListener;
    @NonNull
    public InverseBindingListener thumbBoxListener;
    @NonNull
    public InverseBindingListener adBoxListener;
    /**
     * Pending-work bits: 1<<n for local LiveData id n (0 to 14), 32768 after setViewModel, and
     * 65536 for a full rebind. Every access holds the instance lock, so a mark from onFieldChange
     * or setViewModel cannot fall between the read and the reset in executeBindings.
     */
    public long dirtyFlags;

    // Views that have ids but no bindings, mapped to their index in the bindings array
    static {
        // Slots 27 to 30 sit above 26, the highest slot of a bound view (tempBox). That is why the
        // bindings array needs the 31 entries the constructor asks mapBindings for.
        sViewsWithIds.put(R.id.sc_cache_title_tv, 27);
        sViewsWithIds.put(R.id.sp_cache_line_v, 28);
        sViewsWithIds.put(R.id.sp_file_title_tv, 29);
        sViewsWithIds.put(R.id.sp_file_line_v, 30);
    }

    /**
     * Takes and clears the dirty bits, reads each LiveData whose own bit, 32768 or 65536 is set,
     * and writes only the views those values feed. Each read also re-registers its LiveData under
     * its id, so after a new view model is set its fields replace the old ones as the observed
     * sources.
     */
    @Override
    public void executeBindings() {
        long flags;
        // Copying and clearing under one lock means a change that arrives during this pass sets a
        // fresh bit and gets its own pass, rather than being wiped by the reset.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // A null view model is allowed. Every LiveData then reads as null: texts become null,
        // checkboxes become unchecked, and all six path counts are 0, so every row whose
        // visibility is bound disappears.
        CleanViewModel2 viewModel = this.viewModel;
        String fifthSizeText = null;
        String thirdSizeText = null;
        String secondSizeText = null;
        boolean videosChecked = false;
        String firstSizeText = null;
        boolean logChecked = false;
        boolean tempChecked = false;
        boolean thumbChecked = false;
        String sixthSizeText = null;
        boolean apkChecked = false;
        boolean imagesChecked = false;
        boolean adChecked = false;
        boolean cacheChecked = false;
        String fourthSizeText = null;
        int visTitle = 0;
        int visSize = 0;
        int visValue = 0;
        int visCount = 0;
        int visIcon = 0;
        int visApp = 0;
        // 131071 covers bits 0 to 16, which are all the bits that onFieldChange, setViewModel and
        // invalidateAll set. When none of them is set, no LiveData is read at all.
        if ((flags & 131071) != 0) {
            // Each block below tests 98304 (32768 for a new view model plus 65536 for a full
            // rebind) plus its own id's bit. Here 98305 = 98304 + 1 for id 0, so secondSizeText is
            // reread when it changes, when the view model is replaced, or after invalidateAll.
            if ((flags & 98305) != 0) {
                LiveData<String> secondSizeTextLiveData = viewModel != null ? viewModel.secondSizeText : null;
                // Registers this LiveData under local id 0, so its changes reach onFieldChange
                // case 0. With a null view model, the null argument drops the previous
                // registration.
                updateLiveDataRegistration(0, secondSizeTextLiveData);
                if (secondSizeTextLiveData != null) {
                    secondSizeText = secondSizeTextLiveData.getValue();
                }
            }
            if ((flags & 98306) != 0) {
                LiveData<Boolean> groupTwoCheckedLiveData = viewModel != null ? viewModel.groupTwoChecked : null;
                updateLiveDataRegistration(1, groupTwoCheckedLiveData);
                // safeUnbox turns a null Boolean, from a missing field or an unset value, into
                // false.
                videosChecked = ViewDataBinding.safeUnbox(groupTwoCheckedLiveData != null ? groupTwoCheckedLiveData.getValue() : null);
            }
            if ((flags & 98308) != 0) {
                // The scan result only drives visibility; none of its paths are shown as text. A
                // null group and a null array both count as length 0.
                LiveData<CleanItemGroup> scanResultLiveData = viewModel != null ? viewModel.scanResult : null;
                updateLiveDataRegistration(2, scanResultLiveData);
                CleanItemGroup group = scanResultLiveData != null ? scanResultLiveData.getValue() : null;
                String[] titleArray = group != null ? group.tempPaths : null;
                String[] sizeArray = group != null ? group.uselessPaths : null;
                String[] valueArray = group != null ? group.mediaDraftPaths : null;
                String[] countArray = group != null ? group.safeWashPaths : null;
                String[] iconArray = group != null ? group.longVideoPaths : null;
                String[] appArray = group != null ? group.unknownPaths : null;
                int titleLen = titleArray != null ? titleArray.length : 0;
                int sizeLen = sizeArray != null ? sizeArray.length : 0;
                int valueLen = valueArray != null ? valueArray.length : 0;
                int countLen = countArray != null ? countArray.length : 0;
                int iconLen = iconArray != null ? iconArray.length : 0;
                int appLen = appArray != null ? appArray.length : 0;
                boolean hasTitle = titleLen > 0;
                boolean hasSize = sizeLen > 0;
                boolean hasValue = valueLen > 0;
                boolean hasCount = countLen > 0;
                boolean hasIcon = iconLen > 0;
                boolean hasApp = appLen > 0;
                if ((flags & 98308) != 0) {
                    flags |= hasApp ? 4194304 : 2097152;
                }
                if ((flags & 98308) != 0) {
                    flags |= hasValue ? 262144 : 131072;
                }
                if ((flags & 98308) != 0) {
                    flags |= hasSize ? 67108864 : 33554432;
                }
                if ((flags & 98308) != 0) {
                    flags |= hasTitle ? 1048576 : 524288;
                }
                if ((flags & 98308) != 0) {
                    flags |= hasCount ? 16777216 : 8388608;
                }
                if ((flags & 98308) != 0) {
                    flags |= hasIcon ? 268435456 : 134217728;
                }
                // 0 is View.VISIBLE and 8 is View.GONE. For example, an unknownPaths array with 3
                // entries gives appLen 3, hasApp true and visApp 0, so tempBox and row 3 show. An
                // empty or null array gives 8 and removes them from the layout.
                visApp = hasApp ? 0 : 8;
                visValue = hasValue ? 0 : 8;
                visSize = hasSize ? 0 : 8;
                visTitle = hasTitle ? 0 : 8;
                visCount = hasCount ? 0 : 8;
                visIcon = hasIcon ? 0 : 8;
            }
            // Id 3 gives 98312 = 98304 + 8. The same rule holds for every block: the mask is 98304
            // plus 1<<id.
            if ((flags & 98312) != 0) {
                LiveData<String> fourthSizeTextLiveData = viewModel != null ? viewModel.fourthSizeText : null;
                updateLiveDataRegistration(3, fourthSizeTextLiveData);
                if (fourthSizeTextLiveData != null) {
                    fourthSizeText = fourthSizeTextLiveData.getValue();
                }
            }
            // Id 4 gives 98320 = 98304 + 16. groupTwoSecond feeds logBox.
            if ((flags & 98320) != 0) {
                LiveData<Boolean> groupTwoSecondLiveData = viewModel != null ? viewModel.groupTwoSecond : null;
                updateLiveDataRegistration(4, groupTwoSecondLiveData);
                logChecked = ViewDataBinding.safeUnbox(groupTwoSecondLiveData != null ? groupTwoSecondLiveData.getValue() : null);
            }
            if ((flags & 98336) != 0) {
                LiveData<String> firstSizeTextLiveData = viewModel != null ? viewModel.firstSizeText : null;
                updateLiveDataRegistration(5, firstSizeTextLiveData);
                if (firstSizeTextLiveData != null) {
                    firstSizeText = firstSizeTextLiveData.getValue();
                }
            }
            if ((flags & 98368) != 0) {
                LiveData<String> thirdSizeTextLiveData = viewModel != null ? viewModel.thirdSizeText : null;
                updateLiveDataRegistration(6, thirdSizeTextLiveData);
                if (thirdSizeTextLiveData != null) {
                    thirdSizeText = thirdSizeTextLiveData.getValue();
                }
            }
            if ((flags & 98432) != 0) {
                LiveData<String> fifthSizeTextLiveData = viewModel != null ? viewModel.fifthSizeText : null;
                updateLiveDataRegistration(7, fifthSizeTextLiveData);
                if (fifthSizeTextLiveData != null) {
                    fifthSizeText = fifthSizeTextLiveData.getValue();
                }
            }
            if ((flags & 98560) != 0) {
                LiveData<Boolean> groupTwoThirdLiveData = viewModel != null ? viewModel.groupTwoThird : null;
                updateLiveDataRegistration(8, groupTwoThirdLiveData);
                tempChecked = ViewDataBinding.safeUnbox(groupTwoThirdLiveData != null ? groupTwoThirdLiveData.getValue() : null);
            }
            if ((flags & 98816) != 0) {
                LiveData<Boolean> groupOneThirdLiveData = viewModel != null ? viewModel.groupOneThird : null;
                updateLiveDataRegistration(9, groupOneThirdLiveData);
                imagesChecked = ViewDataBinding.safeUnbox(groupOneThirdLiveData != null ? groupOneThirdLiveData.getValue() : null);
            }
            if ((flags & 99328) != 0) {
                LiveData<Boolean> groupOneSecondLiveData = viewModel != null ? viewModel.groupOneSecond : null;
                updateLiveDataRegistration(10, groupOneSecondLiveData);
                adChecked = ViewDataBinding.safeUnbox(groupOneSecondLiveData != null ? groupOneSecondLiveData.getValue() : null);
            }
            // Trace for a tap on cacheBox: its inverse listener writes groupOneChecked, which is
            // registered here as id 11. onFieldChange case 11 sets 2048, and 100352 = 98304 +
            // 2048, so the next pass rereads the value and calls setChecked on cacheBox.
            if ((flags & 100352) != 0) {
                LiveData<Boolean> groupOneCheckedLiveData = viewModel != null ? viewModel.groupOneChecked : null;
                updateLiveDataRegistration(11, groupOneCheckedLiveData);
                cacheChecked = ViewDataBinding.safeUnbox(groupOneCheckedLiveData != null ? groupOneCheckedLiveData.getValue() : null);
            }
            if ((flags & 102400) != 0) {
                LiveData<Boolean> groupOneFirstLiveData = viewModel != null ? viewModel.groupOneFirst : null;
                updateLiveDataRegistration(12, groupOneFirstLiveData);
                thumbChecked = ViewDataBinding.safeUnbox(groupOneFirstLiveData != null ? groupOneFirstLiveData.getValue() : null);
            }
            if ((flags & 106496) != 0) {
                LiveData<String> sixthSizeTextLiveData = viewModel != null ? viewModel.sixthSizeText : null;
                updateLiveDataRegistration(13, sixthSizeTextLiveData);
                if (sixthSizeTextLiveData != null) {
                    sixthSizeText = sixthSizeTextLiveData.getValue();
                }
            }
            if ((flags & 114688) != 0) {
                LiveData<Boolean> groupTwoFirstLiveData = viewModel != null ? viewModel.groupTwoFirst : null;
                updateLiveDataRegistration(14, groupTwoFirstLiveData);
                apkChecked = ViewDataBinding.safeUnbox(groupTwoFirstLiveData != null ? groupTwoFirstLiveData.getValue() : null);
            }
        }
        // The adapter's setChecked only touches the box when the value differs. The echo of a
        // value the inverse listener just stored therefore does not toggle the box again.
        if ((100352 & flags) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.cacheBox, cacheChecked);
        }
        // Only set by invalidateAll: wires the click and inverse listeners once
        if ((65536 & flags) != 0) {
            // Each handler is named by the flag its callback id acts on. Here cacheBox gets id 1,
            // which syncs groupOneChecked, the same LiveData the inverse listener below writes.
            this.cacheBox.setOnClickListener(this.groupOneClickHandler);
            // The inverse listener copies the box's checked state into the view model.
            // CompoundButton toggles before it calls the click listener, so the new value is
            // already stored when onClick runs.
            CompoundButtonBindingAdapter.setListeners(this.cacheBox, null, this.cacheBoxListener);
            this.imagesBox.setOnClickListener(this.groupOneThirdClickHandler);
            CompoundButtonBindingAdapter.setListeners(this.imagesBox, null, this.imagesBoxListener);
            this.videosBox.setOnClickListener(this.groupTwoClickHandler);
            CompoundButtonBindingAdapter.setListeners(this.videosBox, null, this.videosBoxListener);
            this.apkBox.setOnClickListener(this.groupTwoFirstClickHandler);
            CompoundButtonBindingAdapter.setListeners(this.apkBox, null, this.apkBoxListener);
            this.logBox.setOnClickListener(this.groupTwoSecondClickHandler);
            CompoundButtonBindingAdapter.setListeners(this.logBox, null, this.logBoxListener);
            this.tempBox.setOnClickListener(this.groupTwoThirdClickHandler);
            CompoundButtonBindingAdapter.setListeners(this.tempBox, null, this.tempBoxListener);
            this.thumbBox.setOnClickListener(this.groupOneFirstClickHandler);
            CompoundButtonBindingAdapter.setListeners(this.thumbBox, null, this.thumbBoxListener);
            this.adBox.setOnClickListener(this.groupOneSecondClickHandler);
            CompoundButtonBindingAdapter.setListeners(this.adBox, null, this.adBoxListener);
        }
        // groupOneThird (id 9, bit 512) feeds imagesBox; 98816 = 98304 + 512.
        if ((98816 & flags) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.imagesBox, imagesChecked);
        }
        // Each checkbox shares a visibility with its row. cacheBox and videosBox are never hidden.
        // For example, an empty group.mediaDraftPaths hides imagesBox together with itemIcon1,
        // itemTitle1 and itemSubtitle1. The three header views follow group.tempPaths, as thumbBox does.
        if ((98308 & flags) != 0) {
            this.imagesBox.setVisibility(visValue);
            this.apkBox.setVisibility(visCount);
            this.logBox.setVisibility(visIcon);
            this.tempBox.setVisibility(visApp);
            this.thumbBox.setVisibility(visTitle);
            this.adBox.setVisibility(visSize);
            this.headerIcon.setVisibility(visTitle);
            this.headerSubtitle.setVisibility(visTitle);
            this.headerValue.setVisibility(visTitle);
            this.itemIcon1.setVisibility(visValue);
            this.itemTitle1.setVisibility(visValue);
            this.itemSubtitle1.setVisibility(visValue);
            this.itemIcon2.setVisibility(visSize);
            this.itemTitle2.setVisibility(visSize);
            this.itemSubtitle2.setVisibility(visSize);
            this.itemIcon3.setVisibility(visApp);
            this.itemTitle3.setVisibility(visApp);
            this.itemSubtitle3.setVisibility(visApp);
            this.itemIcon4.setVisibility(visCount);
            this.itemTitle4.setVisibility(visCount);
            this.itemSubtitle4.setVisibility(visCount);
            this.itemIcon5.setVisibility(visIcon);
            this.itemTitle5.setVisibility(visIcon);
            this.itemValue5.setVisibility(visIcon);
        }
        // Each remaining box is set under its own LiveData's mask, so a change to one flag does
        // not rewrite the other boxes.
        if ((98306 & flags) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.videosBox, videosChecked);
        }
        if ((114688 & flags) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.apkBox, apkChecked);
        }
        if ((98320 & flags) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.logBox, logChecked);
        }
        if ((98560 & flags) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.tempBox, tempChecked);
        }
        if ((102400 & flags) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.thumbBox, thumbChecked);
        }
        if ((99328 & flags) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.adBox, adChecked);
        }
        // Each size text goes to the row whose checkbox passes the matching size to updateSelected
        // in onClick. For example, firstSizeText goes to headerSubtitle, beside thumbBox, which
        // passes firstSize. thirdSizeText goes to itemTitle1, beside imagesBox, which passes
        // thirdSize.
        if ((98336 & flags) != 0) {
            TextViewBindingAdapter.setText(this.headerSubtitle, firstSizeText);
        }
        if ((98368 & flags) != 0) {
            TextViewBindingAdapter.setText(this.itemTitle1, thirdSizeText);
        }
        if ((98305 & flags) != 0) {
            TextViewBindingAdapter.setText(this.itemTitle2, secondSizeText);
        }
        if ((106496 & flags) != 0) {
            TextViewBindingAdapter.setText(this.itemTitle3, sixthSizeText);
        }
        if ((98312 & flags) != 0) {
            TextViewBindingAdapter.setText(this.itemTitle4, fourthSizeText);
        }
        if ((98432 & flags) != 0) {
            TextViewBindingAdapter.setText(this.itemTitle5, fifthSizeText);
        }
    }

    /**
     * Replaces the bits rather than adding to them. 65536 alone passes every mask in
     * executeBindings, so all views are refreshed and the listeners are wired. requestRebind then
     * schedules that pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 65536;
        }
        requestRebind();
    }

    /**
     * Reports true while any bit is set. The lock gives a consistent read against the writers.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Dispatches a change from the LiveData registered under localFieldId to a setter that marks
     * bit 1<<localFieldId. Go by the id, not the method name: id 11 is groupOneChecked and reaches
     * onLogChanged, which marks 2048. Returning true tells the base class to schedule a rebind;
     * unknown ids return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int status) {
        switch (localFieldId) {
            case 0:
                return onTitleChanged((MutableLiveData) object, status);
            case 1:
                return onSizeChanged((MutableLiveData) object, status);
            case 2:
                return onCacheChanged((MutableLiveData) object, status);
            case 3:
                return onImagesCountChanged((MutableLiveData) object, status);
            case 4:
                return onVideosCountChanged((MutableLiveData) object, status);
            case 5:
                return onImagesChanged((MutableLiveData) object, status);
            case 6:
                return onApkChanged((MutableLiveData) object, status);
            case 7:
                return onSelectedChanged((MutableLiveData) object, status);
            case 8:
                return onAdChanged((MutableLiveData) object, status);
            case 9:
                return onVideosChanged((MutableLiveData) object, status);
            case 10:
                return onThumbChanged((MutableLiveData) object, status);
            case 11:
                return onLogChanged((MutableLiveData) object, status);
            case 12:
                return onTempChanged((MutableLiveData) object, status);
            case 13:
                return onCountChanged((MutableLiveData) object, status);
            case 14:
                return onStatusChanged((MutableLiveData) object, status);
            default:
                return false;
        }
    }

    /**
     * Id 0 (secondSizeText) marks bit 1, which refreshes itemTitle2. Only status 0 counts; any
     * other status returns false and marks nothing. The same holds for every setter below.
     */
    public final boolean onTitleChanged(MutableLiveData<String> localData, int status) {
        if (status != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Id 1 (groupTwoChecked) marks bit 2, which rereads videosBox.
     */
    public final boolean onSizeChanged(MutableLiveData<Boolean> localData, int status) {
        if (status != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Id 2 (scanResult) marks bit 4, which recomputes all six visibilities.
     */
    private boolean onCacheChanged(MutableLiveData<CleanItemGroup> localData, int status) {
        if (status != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Id 3 (fourthSizeText) marks bit 8, which refreshes itemTitle4.
     */
    public final boolean onImagesCountChanged(MutableLiveData<String> localData, int status) {
        if (status != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    /**
     * Id 4 (groupTwoSecond) marks bit 16, which rereads logBox.
     */
    public final boolean onVideosCountChanged(MutableLiveData<Boolean> localData, int status) {
        if (status != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        return true;
    }

    /**
     * Id 5 (firstSizeText) marks bit 32, which refreshes headerSubtitle.
     */
    public final boolean onImagesChanged(MutableLiveData<String> localData, int status) {
        if (status != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        return true;
    }

    /**
     * Id 6 (thirdSizeText) marks bit 64, which refreshes itemTitle1.
     */
    public final boolean onApkChanged(MutableLiveData<String> localData, int status) {
        if (status != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 64;
        }
        return true;
    }

    /**
     * Id 7 (fifthSizeText) marks bit 128, which refreshes itemTitle5.
     */
    public final boolean onSelectedChanged(MutableLiveData<String> localData, int status) {
        if (status != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 128;
        }
        return true;
    }

    /**
     * Id 8 (groupTwoThird) marks bit 256, which rereads tempBox.
     */
    public final boolean onAdChanged(MutableLiveData<Boolean> localData, int status) {
        if (status != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 256;
        }
        return true;
    }

    /**
     * Id 9 (groupOneThird) marks bit 512, which rereads imagesBox.
     */
    public final boolean onVideosChanged(MutableLiveData<Boolean> localData, int status) {
        if (status != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 512;
        }
        return true;
    }

    /**
     * Id 10 (groupOneSecond) marks bit 1024, which rereads adBox.
     */
    public final boolean onThumbChanged(MutableLiveData<Boolean> localData, int status) {
        if (status != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1024;
        }
        return true;
    }

    /**
     * Id 11 (groupOneChecked) marks bit 2048, which rereads cacheBox.
     */
    public final boolean onLogChanged(MutableLiveData<Boolean> localData, int status) {
        if (status != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2048;
        }
        return true;
    }

    /**
     * Id 12 (groupOneFirst) marks bit 4096, which rereads thumbBox.
     */
    public final boolean onTempChanged(MutableLiveData<Boolean> localData, int status) {
        if (status != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4096;
        }
        return true;
    }

    /**
     * Id 13 (sixthSizeText) marks bit 8192, which refreshes itemTitle3.
     */
    public final boolean onCountChanged(MutableLiveData<String> localData, int status) {
        if (status != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8192;
        }
        return true;
    }

    /**
     * Id 14 (groupTwoFirst) marks bit 16384, which rereads apkBox.
     */
    public final boolean onStatusChanged(MutableLiveData<Boolean> localData, int status) {
        if (status != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16384;
        }
        return true;
    }

    /**
     * Collects the layout's views into 31 slots, with sViewsWithIds placing the four id-only views
     * at 27 to 30, and passes the array to the main constructor.
     */
    public CacheCleanBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }

    public CacheCleanBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 15 is the number of local LiveData ids, 0 to 14, used by onFieldChange and
        // executeBindings. Slots 27 to 30 are the id-only views; the other slots become the
        // parent's icon and text fields that executeBindings updates.
        super(bindingComponent, root, 15, (AppCompatTextView) bindings[27], (AppCompatImageView) bindings[2], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[3], (View) bindings[28], (AppCompatImageView) bindings[10], (AppCompatTextView) bindings[12], (AppCompatTextView) bindings[11], (AppCompatImageView) bindings[6], (AppCompatTextView) bindings[8], (AppCompatTextView) bindings[7], (View) bindings[30], (AppCompatImageView) bindings[23], (AppCompatTextView) bindings[25], (AppCompatTextView) bindings[24], (AppCompatImageView) bindings[15], (AppCompatTextView) bindings[17], (AppCompatTextView) bindings[16], (AppCompatTextView) bindings[29], (AppCompatImageView) bindings[19], (AppCompatTextView) bindings[21], (AppCompatTextView) bindings[20]);
        // Stores the box state in groupOneChecked. That write reaches the id 11 registration,
        // which marks bit 2048 and schedules a pass that pushes the same value back into the box.
        this.cacheBoxListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                boolean viewCacheBox = cacheBox.isChecked();
                CleanViewModel2 vm = viewModel;
                if (vm != null) {
                    MutableLiveData<Boolean> mutableLiveDataSetValue = vm.groupOneChecked;
                    if (mutableLiveDataSetValue != null) {
                        mutableLiveDataSetValue.setValue(viewCacheBox);
                    }
                }
            }
        };
        this.imagesBoxListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                boolean viewImagesBox = imagesBox.isChecked();
                CleanViewModel2 vm = viewModel;
                if (vm != null) {
                    MutableLiveData<Boolean> mutableLiveDataSetValue = vm.groupOneThird;
                    if (mutableLiveDataSetValue != null) {
                        mutableLiveDataSetValue.setValue(viewImagesBox);
                    }
                }
            }
        };
        this.videosBoxListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                boolean viewVideosBox = videosBox.isChecked();
                CleanViewModel2 vm = viewModel;
                if (vm != null) {
                    MutableLiveData<Boolean> mutableLiveDataSetValue = vm.groupTwoChecked;
                    if (mutableLiveDataSetValue != null) {
                        mutableLiveDataSetValue.setValue(viewVideosBox);
                    }
                }
            }
        };
        this.apkBoxListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                boolean viewApkBox = apkBox.isChecked();
                CleanViewModel2 vm = viewModel;
                if (vm != null) {
                    MutableLiveData<Boolean> mutableLiveDataSetValue = vm.groupTwoFirst;
                    if (mutableLiveDataSetValue != null) {
                        mutableLiveDataSetValue.setValue(viewApkBox);
                    }
                }
            }
        };
        this.logBoxListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                boolean viewLogBox = logBox.isChecked();
                CleanViewModel2 vm = viewModel;
                if (vm != null) {
                    MutableLiveData<Boolean> mutableLiveDataSetValue = vm.groupTwoSecond;
                    if (mutableLiveDataSetValue != null) {
                        mutableLiveDataSetValue.setValue(viewLogBox);
                    }
                }
            }
        };
        this.tempBoxListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                boolean viewTempBox = tempBox.isChecked();
                CleanViewModel2 vm = viewModel;
                if (vm != null) {
                    MutableLiveData<Boolean> mutableLiveDataSetValue = vm.groupTwoThird;
                    if (mutableLiveDataSetValue != null) {
                        mutableLiveDataSetValue.setValue(viewTempBox);
                    }
                }
            }
        };
        this.thumbBoxListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                boolean viewThumbBox = thumbBox.isChecked();
                CleanViewModel2 vm = viewModel;
                if (vm != null) {
                    MutableLiveData<Boolean> mutableLiveDataSetValue = vm.groupOneFirst;
                    if (mutableLiveDataSetValue != null) {
                        mutableLiveDataSetValue.setValue(viewThumbBox);
                    }
                }
            }
        };
        this.adBoxListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                boolean viewAdBox = adBox.isChecked();
                CleanViewModel2 vm = viewModel;
                if (vm != null) {
                    MutableLiveData<Boolean> mutableLiveDataSetValue = vm.groupOneSecond;
                    if (mutableLiveDataSetValue != null) {
                        mutableLiveDataSetValue.setValue(viewAdBox);
                    }
                }
            }
        };
        // Every bit is set until invalidateAll at the end replaces them with 65536, so
        // hasPendingBindings reports work during construction.
        this.dirtyFlags = -1;
        this.rootScrollView = (NestedScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.cacheBox = (AppCompatCheckBox) bindings[1];
        this.cacheBox.setTag(null);
        this.imagesBox = (AppCompatCheckBox) bindings[13];
        this.imagesBox.setTag(null);
        this.videosBox = (AppCompatCheckBox) bindings[14];
        this.videosBox.setTag(null);
        this.apkBox = (AppCompatCheckBox) bindings[18];
        this.apkBox.setTag(null);
        this.logBox = (AppCompatCheckBox) bindings[22];
        this.logBox.setTag(null);
        this.tempBox = (AppCompatCheckBox) bindings[26];
        this.tempBox.setTag(null);
        this.thumbBox = (AppCompatCheckBox) bindings[5];
        this.thumbBox.setTag(null);
        this.adBox = (AppCompatCheckBox) bindings[9];
        this.adBox.setTag(null);
        this.headerIcon.setTag(null);
        this.headerSubtitle.setTag(null);
        this.headerValue.setTag(null);
        this.itemIcon1.setTag(null);
        this.itemTitle1.setTag(null);
        this.itemSubtitle1.setTag(null);
        this.itemIcon2.setTag(null);
        this.itemTitle2.setTag(null);
        this.itemSubtitle2.setTag(null);
        this.itemIcon3.setTag(null);
        this.itemTitle3.setTag(null);
        this.itemSubtitle3.setTag(null);
        this.itemIcon4.setTag(null);
        this.itemTitle4.setTag(null);
        this.itemSubtitle4.setTag(null);
        this.itemIcon5.setTag(null);
        this.itemTitle5.setTag(null);
        this.itemValue5.setTag(null);
        // Tags the root with this binding so the binding can be found again from the root view.
        setRootTag(root);
        // Each id must match a case in onClick. An id outside 1 to 8 falls to the default case
        // and does nothing.
        this.groupTwoFirstClickHandler = new CallbackListener(this, 6);
        this.groupTwoSecondClickHandler = new CallbackListener(this, 7);
        this.groupOneThirdClickHandler = new CallbackListener(this, 4);
        this.groupTwoClickHandler = new CallbackListener(this, 5);
        this.groupOneFirstClickHandler = new CallbackListener(this, 2);
        this.groupOneSecondClickHandler = new CallbackListener(this, 3);
        this.groupTwoThirdClickHandler = new CallbackListener(this, 8);
        this.groupOneClickHandler = new CallbackListener(this, 1);
        // Runs last, after every listener and handler field is assigned, because the 65536 pass it
        // schedules reads all of them.
        invalidateAll();
    }

    /**
     * Stores the view model, then marks 32768. That bit is part of every LiveData mask in
     * executeBindings, so all fifteen fields are read from the new model and re-registered. The
     * 65536 wiring does not run again, but the listeners and onClick read the viewModel field on
     * each call, so they follow the new model. notifyPropertyChanged uses 11, the same variable id
     * setVariable accepts.
     */
    @Override
    public void setViewModel(@Nullable CleanViewModel2 viewModel2) {
        this.viewModel = viewModel2;
        synchronized (this) {
            this.dirtyFlags |= 32768;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * Accepts only variable id 11 and casts the value to CleanViewModel2, so a value of another
     * type throws ClassCastException. Any other id returns false and leaves the binding unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (11 != variableId) {
            return false;
        }
        setViewModel((CleanViewModel2) variable);
        return true;
    }

    /**
     * Receives the id a CallbackListener was built with. Ids 1 and 5 pass a group's master flag to
     * syncGroupSelection. Ids 2 to 4 and 6 to 8 pass an item flag and its size to updateSelected.
     * Without a view model, every case returns with no effect. For example, a tap on adBox arrives
     * as id 3 after its inverse listener has stored the new value in groupOneSecond, and
     * updateSelected gets groupOneSecond with secondSize.
     */
    @Override  // app.cleaner.callback.CallbackListener.ClickCallback
    public final void onClick(int i, View view) {
        switch (i) {
            case 1:
                CleanViewModel2 vm = this.viewModel;
                if (vm != null) {
                    // groupOneChecked is the same LiveData that cacheBoxListener has just written,
                    // so this call sees the box's new state.
                    vm.syncGroupSelection(vm.groupOneChecked);
                    return;
                }
                return;
            case 2:
                CleanViewModel2 vm2 = this.viewModel;
                if (vm2 != null) {
                    vm2.updateSelected(vm2.groupOneFirst, vm2.firstSize);
                    return;
                }
                return;
            case 3:
                CleanViewModel2 vm3 = this.viewModel;
                if (vm3 != null) {
                    vm3.updateSelected(vm3.groupOneSecond, vm3.secondSize);
                    return;
                }
                return;
            case 4:
                CleanViewModel2 vm4 = this.viewModel;
                if (vm4 != null) {
                    vm4.updateSelected(vm4.groupOneThird, vm4.thirdSize);
                    return;
                }
                return;
            case 5:
                CleanViewModel2 vm5 = this.viewModel;
                if (vm5 != null) {
                    vm5.syncGroupSelection(vm5.groupTwoChecked);
                    return;
                }
                return;
            case 6:
                CleanViewModel2 vm6 = this.viewModel;
                if (vm6 != null) {
                    // Ids 6 to 8 pair the second group's item flags with fourthSize, fifthSize and
                    // sixthSize, matching the texts shown in rows 4, 5 and 3.
                    vm6.updateSelected(vm6.groupTwoFirst, vm6.fourthSize);
                    return;
                }
                return;
            case 7:
                CleanViewModel2 vm7 = this.viewModel;
                if (vm7 != null) {
                    vm7.updateSelected(vm7.groupTwoSecond, vm7.fifthSize);
                    return;
                }
                return;
            case 8:
                CleanViewModel2 vm8 = this.viewModel;
                if (vm8 != null) {
                    vm8.updateSelected(vm8.groupTwoThird, vm8.sixthSize);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
