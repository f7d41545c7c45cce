package com.trustlook.sdk.cloudscan;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.trustlook.sdk.data.AppInfo;
import com.trustlook.sdk.data.Region;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the TrustLook cloud-scan SDK client (its SDK and scan server are not served). It
 * scans on the device instead, with no network: on a worker thread it takes every installed
 * non-system package, hashes its APK file (MD5, streamed) and looks the hash up in a known-bad
 * list, a text file in the app's files dir (known_bad_hashes.txt). One entry per line, '#' starts a
 * comment:
 * md5,score,virusName[,category_zh|category_en[,summary_zh|summary_en]] with score 0 to 10.
 * A hash that is not on the list scores 0; a missing list flags nothing. Every callback is posted
 * to the main looper. Region and timeouts are only stored.
 */
public class CloudScanClient {
    public static final String KNOWN_BAD_LIST = "known_bad_hashes.txt";

    public static final int ERROR_INVALID_INPUT = 2;
    public static final int ERROR_IO_EXCEPTION = 5;

    private final Context context;
    private final Region region;
    private final int connectionTimeout;
    private final int socketTimeout;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private CloudScanClient(Builder builder) {
        this.context = builder.context;
        this.region = builder.region;
        this.connectionTimeout = builder.connectionTimeout;
        this.socketTimeout = builder.socketTimeout;
    }

    public static class Builder {
        private final Context context;
        private Region region = Region.INTL;
        private int connectionTimeout;
        private int socketTimeout;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setRegion(Region region) {
            this.region = region;
            return this;
        }

        public Builder setConnectionTimeout(int timeoutMs) {
            this.connectionTimeout = timeoutMs;
            return this;
        }

        public Builder setSocketTimeout(int timeoutMs) {
            this.socketTimeout = timeoutMs;
            return this;
        }

        public CloudScanClient build() {
            return new CloudScanClient(this);
        }
    }

    /** Starts the scan on its own thread and returns at once. */
    public void startQuickScan(final CloudScanListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                scan(listener);
            }
        }, "CloudScanClient").start();
    }

    private void scan(final CloudScanListener listener) {
        final Map<String, String[]> knownBad;
        try {
            knownBad = readKnownBadList(new File(context.getFilesDir(), KNOWN_BAD_LIST));
        } catch (InterruptedIOException e) {
            postInterrupt(listener);
            return;
        } catch (final IOException e) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onScanError(ERROR_IO_EXCEPTION, "IO_EXCEPTION, " + e.getMessage());
                }
            });
            return;
        }

        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> apps = new ArrayList<>();
        for (PackageInfo packageInfo : pm.getInstalledPackages(0)) {
            ApplicationInfo app = packageInfo.applicationInfo;
            if (app != null && (app.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && app.sourceDir != null) {
                apps.add(app);
            }
        }
        if (apps.isEmpty()) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onScanError(ERROR_INVALID_INPUT, "INVALID_INPUT, no samples to scan");
                }
            });
            return;
        }

        post(new Runnable() {
            @Override
            public void run() {
                listener.onScanStarted();
            }
        });
        final int total = apps.size();
        final List<AppInfo> results = new ArrayList<>();
        for (int i = 0; i < total; i++) {
            ApplicationInfo app = apps.get(i);
            String md5;
            try {
                md5 = md5Of(new File(app.sourceDir));
            } catch (InterruptedIOException e) {
                postInterrupt(listener);
                return;
            } catch (IOException e) {
                // An APK that can't be read is left out of the results.
                continue;
            }
            if (Thread.interrupted()) {
                postInterrupt(listener);
                return;
            }
            String[] entry = knownBad.get(md5);
            final AppInfo info;
            if (entry != null) {
                info = new AppInfo(app.packageName, app.sourceDir, pm.getApplicationLabel(app).toString(), md5,
                        Integer.parseInt(entry[0]), entry[1], pair(entry[2]), pair(entry[3]), true);
            } else {
                info = new AppInfo(app.packageName, app.sourceDir, pm.getApplicationLabel(app).toString(), md5,
                        0, "", null, null, true);
            }
            results.add(info);
            final int current = i + 1;
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onScanProgress(current, total, info);
                }
            });
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onScanFinished(new ArrayList<>(results));
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private void postInterrupt(final CloudScanListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onScanInterrupt();
            }
        });
    }

    /**
     * md5 (lower case) to {score, virusName, category, summary}; category and summary are null
     * when the line leaves them out. A missing file gives an empty map; a malformed line throws.
     */
    static Map<String, String[]> readKnownBadList(File file) throws IOException {
        Map<String, String[]> entries = new HashMap<>();
        if (!file.exists()) {
            return entries;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            int lineNumber = 0;
            while ((line = reader.readLine()) != null) {
                lineNumber++;
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] fields = line.split(",", 5);
                String md5 = fields[0].trim().toLowerCase(Locale.US);
                if (fields.length < 3 || !md5.matches("[0-9a-f]{32}")) {
                    throw new IOException("bad entry at line " + lineNumber + " of " + file);
                }
                int score;
                try {
                    score = Integer.parseInt(fields[1].trim());
                } catch (NumberFormatException e) {
                    throw new IOException("bad score at line " + lineNumber + " of " + file);
                }
                if (score < 0 || score > 10) {
                    throw new IOException("score out of 0..10 at line " + lineNumber + " of " + file);
                }
                entries.put(md5, new String[]{String.valueOf(score), fields[2].trim(),
                        fields.length > 3 ? fields[3] : null, fields.length > 4 ? fields[4] : null});
            }
        }
        return entries;
    }

    /** "zh|en" to {zh, en}; a single text serves both; null stays null. */
    private static String[] pair(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.split("\\|", 2);
        if (parts.length == 1) {
            return new String[]{parts[0].trim(), parts[0].trim()};
        }
        return new String[]{parts[0].trim(), parts[1].trim()};
    }

    private static String md5Of(File file) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        }
        StringBuilder hex = new StringBuilder(32);
        for (byte b : digest.digest()) {
            hex.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return hex.toString();
    }
}
