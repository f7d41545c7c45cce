/*
 * Declares the views of the large-file screen for a concrete binding to fill. scanLayout holds the
 * scanning part: the scan animation, five type rows and the progress texts. resultLayout holds the
 * result: the total, the expandable file list and a bubble animation. A title bar binding sits
 * above both parts. No binding logic lives here; the concrete class supplies setViewModel.
 */
package app.cleaner.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.renlavia.app.cleaner.view.BubbleAnimView;
import com.renlavia.app.cleaner.view.FloatHeaderExpandListView;
import com.renlavia.app.cleaner.view.ScanAnimView;

import app.cleaner.storage.LargeFileViewModel;

/**
 * Abstract binding for activity_large_file: the scan part (type icons, path, running total) and the
 * result part (total, file list, clean button). viewModel stays null until set.
 */
abstract public class LargeFileActivityBinding extends ViewDataBinding {

    /**
     * Unlike the view fields, this is non-final and nullable, because the model is given after
     * construction.
     */
    @Nullable
    public LargeFileViewModel viewModel;
    // clean button
    public final AppCompatTextView largeFileTotalSize;
    /**
     * The custom expandable list that shows the files in the result part.
     */
    public final FloatHeaderExpandListView fileList;
    /**
     * These are five included rows. Each has its own ScanTypeItemBinding, so their inner views are
     * reached through these objects.
     */
    public final ScanTypeItemBinding fileScan0Ic;
    public final ScanTypeItemBinding fileScan1Ic;
    public final ScanTypeItemBinding fileScan2Ic;
    public final ScanTypeItemBinding fileScan3Ic;
    public final ScanTypeItemBinding fileScan4Ic;
    public final AppCompatTextView fileScanMsgTv;
    // current path while scanning
    public final AppCompatTextView largeFileTotalUnit;
    // running total unit while scanning
    public final AppCompatTextView largeFileTotalUnit2;
    // running total value while scanning
    public final AppCompatTextView largeFileTotalValue2;
    // result total unit
    public final AppCompatTextView largeFileTotalValue;
    // result total value
    public final AppCompatTextView scanMsgTv;
    public final View largeFileBotBg;
    public final BubbleAnimView largeFileBubbleView;
    /**
     * The result part and the scan part. Which one shows at a given time is decided by the code
     * that drives this binding.
     */
    public final ConstraintLayout resultLayout;
    public final AppCompatTextView largeFileMsgTv;
    public final ScanAnimView scanView;
    public final View largeFileScanBotBg;
    public final ConstraintLayout scanLayout;
    /**
     * The included title bar, exposed as its own binding.
     */
    public final TitleBarBinding toolbar;

    /**
     * Each argument is stored in the field of the same name. A subclass must keep this order: many
     * neighbouring parameters are AppCompatTextView, so a swap still compiles but binds the wrong
     * view.
     */
    public LargeFileActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatTextView largeFileTotalSize
            , FloatHeaderExpandListView fileList
            , ScanTypeItemBinding fileScan0Ic
            , ScanTypeItemBinding fileScan1Ic
            , ScanTypeItemBinding fileScan2Ic
            , ScanTypeItemBinding fileScan3Ic
            , ScanTypeItemBinding fileScan4Ic
            , AppCompatTextView fileScanMsgTv
            , AppCompatTextView largeFileTotalUnit
            , AppCompatTextView largeFileTotalUnit2
            , AppCompatTextView largeFileTotalValue2
            , AppCompatTextView largeFileTotalValue
            , AppCompatTextView scanMsgTv
            , View largeFileBotBg
            , BubbleAnimView largeFileBubbleView
            , ConstraintLayout resultLayout
            , AppCompatTextView largeFileMsgTv
            , ScanAnimView scanView
            , View largeFileScanBotBg
            , ConstraintLayout scanLayout
            , TitleBarBinding toolbar
    ) {
        // Passes the component, the root and the count of observable fields to ViewDataBinding
        // before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.largeFileTotalSize = largeFileTotalSize;
        this.fileList = fileList;
        this.fileScan0Ic = fileScan0Ic;
        this.fileScan1Ic = fileScan1Ic;
        this.fileScan2Ic = fileScan2Ic;
        this.fileScan3Ic = fileScan3Ic;
        this.fileScan4Ic = fileScan4Ic;
        this.fileScanMsgTv = fileScanMsgTv;
        this.largeFileTotalUnit = largeFileTotalUnit;
        this.largeFileTotalUnit2 = largeFileTotalUnit2;
        this.largeFileTotalValue2 = largeFileTotalValue2;
        this.largeFileTotalValue = largeFileTotalValue;
        this.scanMsgTv = scanMsgTv;
        this.largeFileBotBg = largeFileBotBg;
        this.largeFileBubbleView = largeFileBubbleView;
        this.resultLayout = resultLayout;
        this.largeFileMsgTv = largeFileMsgTv;
        this.scanView = scanView;
        this.largeFileScanBotBg = largeFileScanBotBg;
        this.scanLayout = scanLayout;
        this.toolbar = toolbar;
    }

    /**
     * Abstract here, so each concrete binding decides how it stores the model and rebinds.
     */
    public abstract void setViewModel(@Nullable LargeFileViewModel viewModel);

}
