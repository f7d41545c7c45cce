package com.renlavia.app.cleaner.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.cleaner.util.CleanPrefs;
import app.services.CleanStateManager;

/**
 * The 20-minute periodic job that CleanStateManager schedules: rescans and checks the reminders,
 * at most once per 20 minutes, as a screen-off does.
 */
public class RefreshStateWorker extends Worker {

    public RefreshStateWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        long now = System.currentTimeMillis();
        if (now - CleanPrefs.getRefreshWorkerTime() > 1200000) {
            CleanPrefs.setRefreshWorkerTime(now);
            CleanStateManager.getInstance().scanAndNotify();
        }
        return Result.success();
    }
}
