/*
 * Lists installed apps from AppManagerViewModel in a checkable RecyclerView and keeps the list in
 * step with package install and removal broadcasts. onCreate wires the title bar, list, LiveData
 * observers and package receiver in that order, then logs entry analytics. Loading follows
 * usage-access state: hasUsageAccess feeds onPermissionState, which either shows the permission
 * tips dialog or dismisses it and loads. The requested flag makes these permission paths call
 * loadApps once until uninstallState clears it. System back and the title back icon both go
 * through onBackPressed and then BackNavigator.show.
 */
package com.renlavia.app.cleaner.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.BackNavigator;
import com.renlavia.app.cleaner.BaseActivity;
import com.renlavia.app.cleaner.BaseDialogFragment;
import com.renlavia.app.cleaner.R;
import app.cleaner.binding.AppManagerBindingBase;
import app.cleaner.binding.ItemCheckBindingBase;
import com.renlavia.app.cleaner.dialog.QueryAllPackagesPermissionDialog;
import app.cleaner.model.AppInfo2;
import app.cleaner.storage.AppManagerViewModel;
import app.cleaner.util.AnalyticsLogger;
import app.cleaner.util.CleanPrefs;
import app.cleaner.util.PermissionUtils;
import com.renlavia.app.cleaner.utils.permission.RequestPermissionTag;
import com.renlavia.app.cleaner.utils.permission.RequestPermissionTipsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsManagerActivity extends BaseActivity {

    public AppManagerBindingBase binding;
    public AppManagerViewModel viewModel;
    public AppListAdapter adapter;
    public Handler handler;
    public RequestPermissionTipsDialog permissionTipsDialog;
    public BroadcastReceiver packageReceiver;
    /**
     * onPermissionState branches on this: 0, the default, takes the grant-or-deny path, and any
     * other value takes the delayed finish.
     */
    public int tipsState;
    /**
     * Guards loadApps on the permission paths; it is set true right before loading and reset to
     * false only when uninstallState reports a value other than -1.
     */
    public boolean requested;

    /**
     * Row holder that keeps its check box and item.checkedLive in step both ways: toggling the box
     * writes the new state, and tapping the row flips the state and pushes it back to the box.
     */
    public static class AppViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
        public ItemCheckBindingBase binding;
        public AppInfo2 item;

        public AppViewHolder(@NonNull ItemCheckBindingBase binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.checkBox.setOnCheckedChangeListener(this);
            this.binding.getRoot().setOnClickListener(this);
        }

        public void bind(AppInfo2 item) {
            // Assigning item before binding means any checked-change callback fired while
            // executePendingBindings updates the row writes into the new item, not the one this
            // recycled holder showed before.
            this.item = item;
            binding.setViewModel(item);
            binding.executePendingBindings();
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            item.checkedLive.setValue(isChecked);
        }

        @Override
        public void onClick(View v) {
            // A tap flips checkedLive, then setChecked updates the box; if that changes the box,
            // onCheckedChanged fires and writes the same value again, e.g. false becomes true, the
            // box is set to true, and checkedLive is set to true a second time.
            item.checkedLive.setValue(!item.checkedLive.getValue());
            binding.checkBox.setChecked(item.checkedLive.getValue());
        }
    }

    public static class AppListAdapter extends RecyclerView.Adapter {

        /**
         * Adapter-owned list; setItems copies the incoming elements into it, so later changes to
         * the caller's list do not reach the adapter.
         */
        public List<AppInfo2> items = new ArrayList<>();

        @NonNull
        @Override
        public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemCheckBindingBase binding = DataBindingUtil
                    .inflate(LayoutInflater.from(parent.getContext()), R.layout.apps_manager_rcy_item, parent, false);
            AppViewHolder viewHolder = new AppViewHolder(binding);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem((AppViewHolder) holder, position);
        }

        public void bindItem(AppViewHolder holder, int position) {
            AppInfo2 item = items.get(position);
            holder.bind(item);
        }

        public void setItems(List<AppInfo2> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Removes the first row whose package name matches, e.g. [a, b, c] with b gives [a, c];
         * with no match the list stays as is. Either way the final notifyDataSetChanged rebinds
         * every row.
         */
        public void removePackage(String packageName) {

            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getPackageInfo().packageName.equals(packageName)) {
                        // Clearing the check before removal lets checkedLive observers, such as
                        // the clean button state, drop this app from the selection.
                        items.get(i).checkedLive.setValue(false);
                        items.remove(i);
                        // The loop stops at the first match because removing an item shifts every
                        // later index down by one.
                        notifyItemRemoved(i);
                        break;
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BackNavigator.show(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_apps_manager);
        binding.setLifecycleOwner(this);
        setContentView(binding.getRoot());
        BackNavigator.preload();
        // The source tag from the launching intent is logged below as the "from" analytics
        // parameter; it is null when the extra is missing.
        from = getIntent().getStringExtra("from");
        viewModel = new ViewModelProvider(this).get(AppManagerViewModel.class);
        binding.setViewModel(viewModel);
        handler = new Handler(getMainLooper());

        // These must follow setContentView because they look up views in the inflated layout, and
        // setupRecyclerView must precede observeViewModel because the observers use the adapter it
        // creates.
        setupTitleBar();
        setupRecyclerView();
        observeViewModel();
        registerPackageReceiver();
        // The dialog is shown only when CleanPrefs.isAgreeQueryAllPackagePermission() is true, the
        // same condition that makes onResume return early.
        showQueryAllPackagesDialog();

        // Each entry bumps the enter counter, logs the event with its source, and stores the
        // last-visit date.
        CleanPrefs.incrementAppsManagerEnterTimes();
        Map<String, String> params = new HashMap<>();
        params.put("from", from);
        AnalyticsLogger.getInstance().logEvent("AppsManagerActivity", params);
        CleanPrefs.saveLastAppManagerDate();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (packageReceiver != null) {
            try {
                // Cancelling the load and unregistering share one try; any exception is printed so
                // destruction continues.
                viewModel.cancelLoading();
                unregisterReceiver(packageReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While this returns true, the usage-access check, the load and
        // PermissionUtils.finishCurrentStep are all skipped.
        if (CleanPrefs.isAgreeQueryAllPackagePermission()) {
            return;
        }
        // refreshUsageAccess is evaluated first, so it runs even when requested is already true;
        // the load itself happens once until requested is cleared.
        if (viewModel.refreshUsageAccess() && !requested) {
            requested = true;
            viewModel.loadApps();
        }
        PermissionUtils.finishCurrentStep();
    }
    public final void showQueryAllPackagesDialog() {
        if (CleanPrefs.isAgreeQueryAllPackagePermission()) {
            QueryAllPackagesPermissionDialog dialog = new QueryAllPackagesPermissionDialog(new QueryAllPackagesPermissionDialog.QueryAllPackagesPermissionListener() {
                @Override
                public void onAgree() {
                    // Re-runs onResume directly so the usage-access check can happen without a
                    // real resume; it gets past the first check only once
                    // isAgreeQueryAllPackagePermission returns false.
                    onResume();
                }

                @Override
                public void onLater() {
                    // Declining closes the screen.
                    finish();
                }
            });
            dialog.show(getSupportFragmentManager(), "QUERY_ALL_PACKAGES_PERMISSION");
        }
    }
    /**
     * Handles each hasUsageAccess value. With tipsState 0, granted waits 400 ms then dismisses the
     * tips dialog and loads, while denied shows the tips dialog; with any other tipsState the
     * grant value is ignored and finishPermissionTipsDelayed runs after 400 ms.
     */
    public final void onPermissionState(Boolean granted) {
        if (tipsState == 0) {
            if (granted) {
                handler.postDelayed(()->finishPermissionTips(), 400);
            } else {
                showPermissionTipsDialog();
            }
        } else {
            handler.postDelayed(()->finishPermissionTipsDelayed(), 400);
        }
    }

    public final void setupRecyclerView() {
        // Half of this dimension becomes the gap below each row; e.g. 16 px gives 8 px, and 15 px
        // gives 7 px by integer division.
        int bottomPadding = getResources().getDimensionPixelSize(R.dimen.dp_8);
        adapter = new AppListAdapter();
        binding.appList.setAdapter(adapter);
        binding.appList.setLayoutManager(new LinearLayoutManager(this));
        binding.appList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
                if (layoutManager != null) {
                    int position = parent.getChildAdapterPosition(view);
                    // The last row gets no bottom gap, so the list ends flush with its container.
                    if (position == layoutManager.getItemCount() - 1) {
                        outRect.bottom = 0;
                    } else {
                        outRect.bottom = bottomPadding / 2;
                    }
                }
            }
        });
    }

    public final void observeViewModel() {
        viewModel.appList.observe(this, new Observer<List<AppInfo2>>() {
            @Override
            public void onChanged(List<AppInfo2> appInfoList) {
                // Each delivered list makes this button and the two sort buttons clickable.
                findViewById(R.id.app_manager_pm_btn).setClickable(true);
                adapter.setItems(appInfoList);
                // Each item of each delivered list gets two observers tied to this activity's
                // lifecycle; position is the item's index in that delivered list, captured per
                // loop pass.
                for (int i = 0; i < appInfoList.size(); i++) {
                    int position = i;
                    appInfoList.get(i).selected.observe(AppsManagerActivity.this, new Observer<Boolean>() {
                        @Override
                        public void onChanged(Boolean aBoolean) {
                            adapter.notifyItemChanged(position);
                        }
                    });
                    appInfoList.get(i).checkedLive.observe(AppsManagerActivity.this, new Observer<Boolean>() {
                        @Override
                        public void onChanged(Boolean aBoolean) {
                            // Recomputed on every check change: the clean button is marked
                            // selected while countSelected reports at least one app.
                            binding.cleanButton.setSelected(viewModel.countSelected() > 0);
                        }
                    });
                }
                binding.actionButton.setClickable(true);
                binding.stopButton.setClickable(true);
            }
        });
        viewModel.sortMode.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // 1 marks stopButton selected and 0 marks actionButton selected; any other value
                // leaves both as they were.
                if (integer == 1) {
                    binding.actionButton.setSelected(false);
                    binding.stopButton.setSelected(true);
                } else if (integer == 0) {
                    binding.stopButton.setSelected(false);
                    binding.actionButton.setSelected(true);
                }
            }
        });
        viewModel.hasUsageAccess.observe(this, (granted) -> onPermissionState(granted));
        viewModel.uninstallState.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Any value other than -1 shows the tips dialog again and clears requested, so the
                // next dismiss or grant path reloads the list.
                if (integer != -1) {
                    showPermissionTipsDialog();
                    requested = false;
                }
            }
        });
        viewModel.loading.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                // BackNavigator.show is called every time loading reports false.
                if (!loading) {
                    BackNavigator.show(AppsManagerActivity.this);
                }
            }
        });
    }

    public final void setupTitleBar() {
        View backView = findViewById(R.id.title_back_img);
        TextView titleView = findViewById(R.id.title_title_tv);
        // Returns without wiring anything if the layout lacks either title view.
        if (backView == null || titleView == null) {
            return;
        }
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through onBackPressed so the icon and system back both end in
                // BackNavigator.show.
                onBackPressed();
            }
        });
        titleView.setText(getString(R.string.app_manager_str));
    }

    public final void registerPackageReceiver() {
        packageReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // An install reloads the whole list through the view model, without the requested
                // guard.
                if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                    viewModel.loadApps();
                }
                if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                    // The data URI has the form package:<name>, so the scheme-specific part is the
                    // package name, e.g. package:com.example.app gives com.example.app.
                    String packName = intent.getData().getSchemeSpecificPart();
                    adapter.removePackage(packName);
                    // totalCount follows the adapter's row count after removal, which drops by one
                    // only if the package was listed.
                    viewModel.totalCount.setValue(adapter.getItemCount());
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: data URI, and a filter without this data scheme
        // would not match them.
        intentFilter.addDataScheme("package");
        registerReceiver(packageReceiver, intentFilter, Context.RECEIVER_EXPORTED);
    }

    public final void showPermissionTipsDialog() {
        // Created once and reused for every later show; its dismiss listener loads apps only if no
        // load has been requested yet.
        if (permissionTipsDialog == null) {
            permissionTipsDialog = new RequestPermissionTipsDialog(RequestPermissionTag.APP_MANAGER);
            permissionTipsDialog.setDismissListener(new BaseDialogFragment.DismissListener() {
                @Override
                public void onDismiss() {
                    if (!requested) {
                        requested = true;
                        viewModel.loadApps();
                    }
                }
            });
        }
        // The activity's simple class name serves as the fragment tag.
        permissionTipsDialog.show(getSupportFragmentManager(), AppsManagerActivity.class.getSimpleName());
    }

    public final void finishPermissionTips() {
        // Dismisses the dialog only if it is visible, then loads once if no load has been
        // requested.
        if (permissionTipsDialog != null && permissionTipsDialog.isDialogVisible()) {
            permissionTipsDialog.dismiss();
        }
        if (!requested) {
            requested = true;
            viewModel.loadApps();
        }
    }

    public final void finishPermissionTipsDelayed() {
        if (permissionTipsDialog != null && permissionTipsDialog.isDialogVisible()) {
            permissionTipsDialog.dismiss();
        }
        if (!requested) {
            requested = true;
            viewModel.loadApps();
        }
    }
}
