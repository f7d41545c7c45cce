package com.trustlook.sdk.cloudscan;

import com.trustlook.sdk.data.AppInfo;

import java.util.List;

/**
 * Stand-in for the TrustLook SDK's scan callbacks (its SDK is not served). The stand-in
 * CloudScanClient calls them on the main thread.
 */
public interface CloudScanListener {
    void onScanStarted();

    void onScanProgress(int current, int total, AppInfo appInfo);

    void onScanFinished(List<AppInfo> results);

    void onScanError(int errorCode, String message);

    void onScanInterrupt();

    void onScanCanceled();
}
