/*
 * Shows apps that hold cache data in a list, with a progress bar until the data arrives. Items
 * come from a parcelable paramList extra, sorted and shown at once. Without that extra, and when
 * usage access is granted, a worker thread collects only the apps with a positive cacheSize;
 * without access, the usage access settings screen opens instead. Both paths end in a message to a
 * main-looper handler, which gives the shared apps field to the adapter and hides the progress
 * bar. Each creation logs an analytics event carrying the from extra.
 */
package com.renlavia.app.cleaner.activity;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renlavia.app.cleaner.BaseActivity;
import com.renlavia.app.cleaner.R;
import com.renlavia.app.cleaner.beans.AppStorageBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.cleaner.adapter.AppStorageAdapter;
import app.cleaner.util.AnalyticsLogger;
import app.cleaner.util.PackageUtils;

public class SystemCacheActivity extends BaseActivity {

    /**
     * Written by the intent path or the worker thread and read by the handler. The message is sent
     * only after the list is complete.
     */
    public List apps = null;
    public final AppStorageAdapter adapter = new AppStorageAdapter(this);
    public ProgressBar progressBar;
    public Handler handler = null;

    private void initTitleBar() {
        TextView title = findViewById(R.id.title_title_tv);
        if (title != null) {
            // Null checks let this work with layouts that lack the title bar views.
            title.setText("APP Cache");
        }

        View back = findViewById(R.id.title_back_img);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_cache);
        initTitleBar();
        progressBar = findViewById(R.id.progress_bar);

        ListView lvAppStorage = findViewById(R.id.lv_app_storage);
        lvAppStorage.setAdapter(adapter);
        // Bound to the main looper, so adapter and view updates run on the UI thread. The message
        // what value is not inspected, and nothing is touched once the activity is finishing.
        handler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (isFinishing()) return;

                adapter.setItems(apps);
                progressBar.setVisibility(View.GONE);
            }
        };

        ArrayList<AppStorageBean> paramArrayList = getIntent().getParcelableArrayListExtra("paramList");
        apps = paramArrayList;
        if (apps != null) {
            //如果有缓存数据
            Collections.sort(apps);
            // This path also goes through the handler, so the list reaches the adapter on the next
            // main-loop pass rather than inside onCreate.
            handler.sendEmptyMessage(1);
        } else {
            //如果没有数据，进行无感刷新（有一个进度条）
            if (hasUsageStatsPermission()) {
                loadAppStorage();
            } else {
                // Nothing is loaded on this path. The permission is checked only in onCreate, so
                // the list stays empty and the progress bar stays visible unless the screen is
                // created again.
                startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }

        from = getIntent().getStringExtra("from");

        // 创建参数映射
        Map<String, String> params = new HashMap<>();
        // HashMap accepts a null value, so a missing from extra is passed to the event as null.
        params.put("from", from);

        // 发送带参数的事件
        AnalyticsLogger.getInstance().logEvent("SystemCacheActivity", params);
    }

    public final boolean hasUsageStatsPermission() {
        AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        // Checks the usage stats app-op for this app's own uid. The NoThrow variant returns a mode
        // instead of throwing.
        int mode = appOps.checkOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(),
                getPackageName());
        // Only MODE_ALLOWED counts. MODE_DEFAULT, or an explicit deny, returns false and leads to
        // the settings screen.
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    public final void loadAppStorage() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Skips the scan if the screen is already closing before the thread starts its
                // work.
                if (isFinishing()) return;

                // A fresh list replaces the field before it is filled, so the handler receives
                // only this run's results.
                apps = new ArrayList<>();
                List<AppStorageBean> beans = PackageUtils.getAppStorageList(SystemCacheActivity.this, false);
                if (beans != null) {
                    for (AppStorageBean bean : beans) {
                        // Apps with a cacheSize of zero are dropped. A null result from
                        // PackageUtils leaves an empty list, and the handler still hides the
                        // progress bar.
                        if (bean.cacheSize > 0) {
                            apps.add(bean);
                        }
                    }
                }
                handler.sendEmptyMessage(1);
            }
        }).start();
    }
}
