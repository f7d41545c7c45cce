/*
 * Drives a large-file cleaning screen in two phases: a timed scan animation, then an expandable
 * list of grouped files that can be selected, viewed and deleted. onResume checks storage
 * permission, the view model's permissionGranted value then either hides the tips dialog and posts
 * a ScanStarter or shows the tips dialog. The scan view switches to the result view only once both
 * the 2600 ms progress animator has ended and the view model's loading flag is false, whichever
 * comes last. The scanStarted and scanFinished flags and the animators are shared with ScanStarter
 * and the animation listeners. Confirming deletion cleans the selection and hands the selected
 * byte count to ResultActivity.
 */
package com.renlavia.app.cleaner.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.ads.BackNavigator;
import app.cleaner.adapter.GroupedFileAdapter;
import app.cleaner.binding.LargeFileActivityBinding;
import com.renlavia.app.cleaner.BaseActivity;
import com.renlavia.app.cleaner.BaseDialogFragment;
import com.renlavia.app.cleaner.MyApp;
import com.renlavia.app.cleaner.R;
import com.renlavia.app.cleaner.dialog.ConfirmDeleteDialog;
import com.renlavia.app.cleaner.dialog.LargeFileViewDialog;
import com.renlavia.app.cleaner.utils.permission.RequestPermissionTag;
import com.renlavia.app.cleaner.utils.permission.RequestPermissionTipsDialog;
import com.safedk.android.utils.Logger;
import app.cleaner.model.ItemGroup;
import app.cleaner.model.MediaFile;
import permission.PermissionCompat;
import app.cleaner.storage.LargeFileViewModel;
import app.cleaner.util.AnalyticsLogger;
import app.cleaner.util.CleanPrefs;
import app.cleaner.util.PackageHelper;
import app.cleaner.util.PermissionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class LargeFileActivity extends BaseActivity {

    public LargeFileActivityBinding binding;

    public LargeFileViewModel viewModel;

    public RequestPermissionTipsDialog permissionTipsDialog;

    public LargeFileViewDialog fileViewDialog;

    public ConfirmDeleteDialog confirmDeleteDialog;

    public GroupedFileAdapter adapter;

    public Handler handler;

    /**
     * Set only by ScanStarter, so a repeated granted value does not start a second scan.
     */
    public boolean scanStarted;

    /**
     * True once the 2600 ms progress animator has ended; lets the loading observer know the
     * minimum scan time has passed.
     */
    public boolean scanFinished;

    public AnimatorSet scanAnimatorSet;

    public ValueAnimator progressAnimator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_large_file);
        binding.setLifecycleOwner(this);
        viewModel = new ViewModelProvider(this).get(LargeFileViewModel.class);
        binding.setViewModel(viewModel);
        from = getIntent().getStringExtra("from");
        handler = new Handler(Looper.getMainLooper());

        initToolbar();
        setupExpandableList();
        observeData();

        BackNavigator.preload();

        Map<String, Object> params = new HashMap<>();
        params.put("from", from);
        AnalyticsLogger.getInstance().logEvent("LargeFileActivity", params);

        CleanPrefs.saveLastLargeFileCleanDate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are removed before cancel because cancelling calls onAnimationEnd, which would
        // otherwise show the timeout toast, call finish() or call stopScan on a destroyed
        // activity.
        if (scanAnimatorSet != null && scanAnimatorSet.isRunning()) {
            scanAnimatorSet.removeAllListeners();
            progressAnimator.removeAllListeners();
            scanAnimatorSet.cancel();
        }
        binding.scanView.stopAnim();
    }

    @Override
    public void onBackPressed() {

        Map<String, Object> params = new HashMap<>();
        params.put("onBackPress", from);
        AnalyticsLogger.getInstance().logEvent("LargeFileActivity_back", params);

        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // From API 30 the view model does the whole check; below that, the read permission is
        // checked at runtime first and, if missing, both read and write are requested, with the
        // answer going to onPermissionResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            viewModel.checkStoragePermission();
        } else {
            if (PermissionCompat.isGranted(MyApp.instance, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                viewModel.checkStoragePermission();
            } else {
                PermissionCompat.with(this)
                        .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request(this::onPermissionResult);
            }
        }
        // Runs on every resume, whichever branch was taken.
        PermissionUtils.finishCurrentStep();
    }

    private void setupExpandableList() {
        adapter = new GroupedFileAdapter(new GroupedFileAdapter.ExpandHost() {
            @Override
            public void refresh() {
                // Pushes the adapter's checked groups into the view model, which keeps
                // selectedBytes used by the delete button and by ResultActivity.
                viewModel.updateSelection(adapter.checkedGroups);
                long selectedBytes = viewModel.selectedBytes;
            }

            @Override
            public ExpandableListView getExpandListView() {
                return binding.fileList;
            }
        });
        binding.fileList.setAdapter(adapter);
        // Returning true consumes the click, so only the file dialog opens for a child row.
        binding.fileList.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            showFileDialog(adapter.groups.get(groupPosition).items.get(childPosition));
            return true;
        });
        binding.fileList.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            // Expansion is toggled by hand and true is returned, so the list's default group
            // handling is skipped.
            if (parent.isGroupExpanded(groupPosition)) {
                parent.collapseGroup(groupPosition);
            } else {
                parent.expandGroup(groupPosition);
            }
            return true;
        });
        binding.fileList.setHeaderView(getLayoutInflater().inflate(R.layout.layout_large_type_item,binding.fileList, false));
        binding.largeFileTotalSize.setOnClickListener(v -> {
            // The delete button does nothing while no bytes are selected.
            if (viewModel.selectedBytes > 0) {
                showConfirmDelete();
            }
        });
    }


    private void observeData() {
        viewModel.permissionGranted.observe(this, granted -> handlePermissionState(granted));
        viewModel.typeGroupsLive.observe(this, new Observer<List<ItemGroup>>() {
            @Override
            public void onChanged(List<ItemGroup> itemGroups) {
                adapter.setGroups(itemGroups);
            }
        });
    }

    private void initToolbar() {
        binding.toolbar.titleText.setText(getString(R.string.large_file_str));
        binding.toolbar.backButton.setOnClickListener(v -> onBackPressed());
    }

    private void handlePermissionState(Boolean granted) {
        // The tips dialog is dismissed 400 ms later, while the scan is posted to run at once on
        // the main looper.
        if (granted) {
            handler.postDelayed(this::dismissPermissionDialog, 400);
            handler.post(new ScanStarter(LargeFileActivity.this));
        } else {
            showPermissionDialog();
        }
    }


    /**
     * 隐藏权限提示弹窗
     */
    private void dismissPermissionDialog() {
        if (permissionTipsDialog != null && permissionTipsDialog.isDialogVisible()) {
            permissionTipsDialog.dismiss();
        }
    }

    private void showPermissionDialog() {
        // Created once and reused; its dismiss listener closes the activity if permission is still
        // not granted when the dialog goes away.
        if (permissionTipsDialog == null) {
            permissionTipsDialog = new RequestPermissionTipsDialog(RequestPermissionTag.LARGE_FILE);
            permissionTipsDialog.setDismissListener(new BaseDialogFragment.DismissListener() {
                @Override
                public void onDismiss() {
                    // Skipped while finishing so finish() is not called twice.
                    if (isFinishing()) return;
                    Boolean b = viewModel.permissionGranted.getValue();
                    if (!b) {
                        finish();
                    }
                }
            });
        }
        // Avoids showing the same fragment again while it is already on screen.
        if (!permissionTipsDialog.isDialogVisible()) {
            permissionTipsDialog.show(getSupportFragmentManager(), LargeFileActivity.class.getSimpleName() + RequestPermissionTipsDialog.class.getSimpleName());
        }
    }

    public final void startScanAnimations() {

        // Each index needs a view with id file_scan_<i>_ic in the layout. The group's icon field
        // is passed as that view's icon resource.
        for (int i = 0; i < viewModel.typeGroups.size(); i++) {
            // The view is looked up by building its id name at runtime, so the layout must hold as
            // many such views as there are type groups.
            View view = findViewById(getResources().getIdentifier("file_scan_" + i + "_ic", "id", getPackageName()));
            ImageView typeIconImg = view.findViewById(R.id.scan_type_icon_img);
            typeIconImg.setImageResource(viewModel.typeGroups.get(i).icon);
            TextView typeTitleTv = view.findViewById(R.id.scan_type_title_tv);
            typeTitleTv.setText(viewModel.typeGroups.get(i).title);
            ImageView rotateImg = view.findViewById(R.id.scan_type_img);
        }

        /*********************************旋转动画************************************************/
        Random random = new Random();
        // Each of the first four spinners gets a random duration from 1400 to 2099 ms, so they
        // finish at different moments.
        long d1 = 1400 + random.nextInt(700);
        long d2 = 1400 + random.nextInt(700);
        long d3 = 1400 + random.nextInt(700);
        long d4 = 1400 + random.nextInt(700);
        // The set's end listener fires only when its longest child ends, so this duration is what
        // sets the timeout toast and finish().
        long d5 = 3000000;

        ImageView i1 = findViewById(R.id.file_scan_0_ic).findViewById(R.id.scan_type_img);
        ImageView i2 = findViewById(R.id.file_scan_1_ic).findViewById(R.id.scan_type_img);
        ImageView i3 = findViewById(R.id.file_scan_2_ic).findViewById(R.id.scan_type_img);
        ImageView i4 = findViewById(R.id.file_scan_3_ic).findViewById(R.id.scan_type_img);
        ImageView i5 = findViewById(R.id.file_scan_4_ic).findViewById(R.id.scan_type_img);
        ObjectAnimator rotateAnimator1 = createRotateAnimator(i1, d1);
        ObjectAnimator rotateAnimator2 = createRotateAnimator(i2, d2);
        ObjectAnimator rotateAnimator3 = createRotateAnimator(i3, d3);
        ObjectAnimator rotateAnimator4 = createRotateAnimator(i4, d4);
        ObjectAnimator rotateAnimator5 = createRotateAnimator(i5, d5);

        /*********************************捕获扫描结束************************************************/
        progressAnimator = ValueAnimator.ofInt(0, 1);
        progressAnimator.setDuration(2600);

        /******************************开启动画**************************************************/
        scanAnimatorSet = new AnimatorSet();
        scanAnimatorSet.playTogether(rotateAnimator1, rotateAnimator2, rotateAnimator3, rotateAnimator4, rotateAnimator5, progressAnimator);

        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // If loading already ended, stop now; otherwise the loading observer below calls
                // stopScan once loading turns false.
                if (!viewModel.loading.getValue()) {
                    stopScan();
                }
                scanFinished = true;
            }
        });

        scanAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Toast.makeText(LargeFileActivity.this, R.string.scan_time_out_str, Toast.LENGTH_SHORT).show();
                finish();
            }
        });

        // Covers the case where loading ends after the progress animator: stopScan runs only when
        // both conditions hold.
        viewModel.loading.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean load) {
                if (!load && scanFinished) {
                    stopScan();
                }
            }
        });

        // Posting to the last icon view delays the start until that view has been attached and
        // laid out; the null check skips it if the set is gone.
        findViewById(R.id.file_scan_4_ic).post(new Runnable() {
            @Override
            public void run() {
                if (scanAnimatorSet != null) {
                    scanAnimatorSet.start();
                    binding.scanView.startCleanAnim();
                }
            }
        });
    }

    /**
     * Any denied permission ends the screen with a toast; full grant goes back through the view
     * model check.
     */
    public final void onPermissionResult(boolean allGranted, List<String> granted, List<String> denied) {
        if (allGranted) {
            viewModel.checkStoragePermission();
        } else {
            showToast(R.string.storage_permission_request_str);
            finish();
        }
    }

    public final void stopScan() {
        BackNavigator.show(this);
        // Listeners are removed before cancel so cancelling does not fire the timeout toast and
        // finish().
        scanAnimatorSet.removeAllListeners();
        scanAnimatorSet.cancel();
        binding.scanView.stopAnim();
        // INVISIBLE keeps the scan layout's space while the result layout is shown in its place.
        binding.scanLayout.setVisibility(View.INVISIBLE);
        binding.scanLayout.requestLayout();
        binding.resultLayout.setVisibility(View.VISIBLE);
        binding.resultLayout.requestLayout();
        binding.fileList.reset();
    }

    public final void showConfirmDelete() {
        // Built once and reused on later taps, so the listener keeps referring to this activity's
        // view model.
        if (confirmDeleteDialog == null) {
            confirmDeleteDialog = new ConfirmDeleteDialog(new ConfirmDeleteDialog.ConfirmDeleteListener() {
                public void startActivityLogged(Context context, Intent intent) {
                    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
                    if (intent == null) {
                        return;
                    }
                    context.startActivity(intent);
                }

                @Override
                public void onConfirm() {
                    // selectedBytes is read after cleanSelected and sent to ResultActivity as
                    // key_value.
                    viewModel.cleanSelected();

                    Map<String, Object> params = new HashMap<>();
                    params.put("toResult", from);
                    AnalyticsLogger.getInstance().logEvent("LargeFileActivity_toResult", params);

                    Intent intent = new Intent(LargeFileActivity.this, ResultActivity.class);
                    intent.putExtra("key_type", 8);
                    intent.putExtra("key_value", viewModel.selectedBytes);
                    intent.putExtra("from", "LargeFileActivity");
                    // Returns without starting anything when the intent is null.
                    startActivityLogged(LargeFileActivity.this, intent);
                    finish();
                }
            });
        }
        confirmDeleteDialog.show(getSupportFragmentManager(), LargeFileActivity.class.getSimpleName() + ConfirmDeleteDialog.class.getSimpleName());
    }

    public final void showFileDialog(MediaFile item) {
        // Reused dialog; setFile is called each time before show so it displays the tapped file.
        if (fileViewDialog == null) {
            fileViewDialog = new LargeFileViewDialog(new LargeFileViewDialog.LargeFileViewListener() {
                @Override
                public void onViewFile(MediaFile mediaFile) {
                    // Opens the path returned by the file's getThumbnail through PackageHelper.
                    PackageHelper.openFile(mediaFile.getThumbnail(), LargeFileActivity.this);
                }
            });
        }
        fileViewDialog.setFile(item);
        fileViewDialog.show(getSupportFragmentManager(), LargeFileActivity.class.getSimpleName() + LargeFileViewDialog.class.getSimpleName());
    }

    public final ObjectAnimator createRotateAnimator(ImageView imageView, long duration) {
        // The end angle grows with the duration: 1400 ms spins to 700 degrees, so every spinner
        // turns at the same rate.
        ObjectAnimator rotate = ObjectAnimator.ofFloat(imageView, "rotation", 0f, duration / 2f);
        rotate.setDuration(duration);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatMode(ObjectAnimator.REVERSE);
        rotate.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // When a spinner ends its icon is reset to upright and replaced by the completion
                // image.
                imageView.setRotation(0F);
                imageView.setImageResource(R.mipmap.scan_complete_icon);
                imageView.requestLayout();
            }
        });
        return rotate;
    }


}
