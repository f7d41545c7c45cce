/*
 * Runs a virus scan screen: a spinning background and three progress rings animate while apps are
 * checked, then a results list lets the user ignore or uninstall each flagged app. When the stored
 * scan setting is "1", a cloud quick scan adds each app scoring 6 or more to virusList; otherwise
 * only an eight-second timer runs and the list stays empty. completeScan switches to the results
 * layout no sooner than eight seconds after the scan began. Ignored entries, and packages reported
 * removed by a broadcast receiver, are dropped from virusList and counted in virusCount. Once the
 * list is empty, the result screen opens with that count.
 */
package com.renlavia.app.cleaner.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.renlavia.app.cleaner.R;
import com.trustlook.sdk.cloudscan.CloudScanClient;
import com.trustlook.sdk.cloudscan.CloudScanListener;
import com.trustlook.sdk.data.AppInfo;
import com.trustlook.sdk.data.Region;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.cleaner.adapter.VirusListAdapter;
import app.ads.BackNavigator;
import app.cleaner.binding.VirusCleanBinding;
import app.cleaner.util.CleanPrefs;
import app.cleaner.util.PackageHelper;

public class VirusCleanActivity extends AppCompatActivity {

    public VirusCleanBinding binding;
    public VirusListAdapter adapter;
    public CloudScanClient scanClient;
    /**
     * The same list object is handed to the adapter in setupViews, so removals followed by
     * notifyDataSetChanged refresh the display.
     */
    public List<AppInfo> virusList;
    public Handler handler;
    public BroadcastReceiver packageRemovedReceiver;
    public String selectedPackage;
    public ObjectAnimator rotateAnimator;
    public ValueAnimator cacheAnimator, scanAnimator, checkAnimator;
    /**
     * Counts entries the user dealt with, by ignoring or uninstalling them, not the number found;
     * it is what the result screen receives.
     */
    public int virusCount = 0;
    /**
     * Wall-clock start, used to hold completion until at least 8000 ms have passed.
     */
    public long scanStartTime = 0;

    /**
     * Checked with an empty list in onResume, so the result screen opens when the user comes back
     * after the scan ended.
     */
    public boolean scanFinished = false;

    public VirusListAdapter.OnItemActionListener itemListener = new VirusListAdapter.OnItemActionListener() {

        @Override
        public void onIgnore(int position) {
            // The removed entry counts as handled. Emptying the list this way opens the result
            // screen just as an uninstall does.
            virusList.remove(position);
            adapter.notifyDataSetChanged();

            virusCount++;
            if (virusList.size() == 0){
                openResultScreen();
            }

        }

        @Override
        public void onUninstall(int position) {
            // The list is not changed here; the entry goes only when the removal broadcast
            // arrives.
            AppInfo appInfo = virusList.get(position);
            // Remembered so that removal broadcasts are matched against the list once an uninstall
            // has been requested.
            selectedPackage = appInfo.getPackageName();
            PackageHelper.uninstall(selectedPackage);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VirusCleanBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Both timeouts are in milliseconds, 30 seconds each.
        scanClient = new CloudScanClient.Builder(this)
                .setRegion(Region.INTL)
                .setConnectionTimeout(30000)
                .setSocketTimeout(30000)
                .build();

        virusList = new ArrayList<>();
        // Created on the main thread in onCreate, so posted runnables such as completeScan and the
        // result launch run on the UI thread.
        handler = new Handler();

        // The receiver is registered and the rings get their max before startScan begins the
        // animations and the scan.
        registerPackageReceiver();
        setupViews();
        startScan();

        //enable back navigation now as activity created
        BackNavigator.preload();
    }

    private void setupViews() {

        // Setup Adapter
        this.adapter = new VirusListAdapter(this, virusList, itemListener);
        binding.virusLv.setAdapter(adapter);

        // Back Button from scan animation screen
        binding.scanBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The spinning animator repeats forever, so it is stopped before the screen
                // closes.
                rotateAnimator.cancel();
                finish();
            }
        });

        // Back action
        binding.contentBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Clean all action
        binding.cleanAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uninstallVirusApps();
            }
        });

        // Each max matches the 0 to 1000 range of its animator, so values are applied directly.
        binding.virusPb.setMax(1000);
        binding.vulnerabilityPb.setMax(1000);
        binding.privacyPb.setMax(1000);
    }

    private void registerPackageReceiver() {
        packageRemovedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Every package removal on the device arrives here. Only the removal of a listed
                // package changes the list.
                if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                    // A package removal URI has the form package:<name>, so the scheme-specific
                    // part is the package name.
                    String uninstalledPackage = intent.getData().getSchemeSpecificPart();

                    // Removals seen before any uninstall request on this screen are ignored.
                    if (selectedPackage != null) {
                        for (AppInfo virus : virusList) {
                            if (virus.getPackageName().equals(uninstalledPackage)) {
                                // The loop ends right after the removal; continuing a for-each
                                // over a list changed this way would throw
                                // ConcurrentModificationException.
                                virusList.remove(virus);
                                virusCount++;  // Increment on uninstall
                                break;
                            }
                        }
                        // Runs even when no entry matched, which only redraws the unchanged list.
                        adapter.notifyDataSetChanged();

                        if (virusList.size() == 0) {
                            openResultScreen(); // Navigate if last item
                        }
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        // The exported flag lets broadcasts sent by the system reach this dynamically registered
        // receiver.
        registerReceiver(packageRemovedReceiver, filter, Context.RECEIVER_EXPORTED);
    }

    private void startScan() {

        scanStartTime = System.currentTimeMillis();

        // Start the animation immediately
        startAnimations();

        //Check scan setting
        if (!"1".equals(CleanPrefs.getScanSetting())) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    completeScan();
                }
            }, 8000);

        } else {

            // Start the cloud scan
            scanClient.startQuickScan(new CloudScanListener() {
                @Override
                public void onScanStarted() {
                    Log.d("TrustLook", "startQuickScan onScanStarted");
                }

                @Override
                public void onScanProgress(int curProgress, int totalProgress, AppInfo cur_appInfo) {
                    Log.d("TrustLook", "scanProgress: " + curProgress + "/" + totalProgress);
                    // Only scores of 6 or more are listed; for example, 6 is added and 5 is
                    // skipped. The header switches to the warning icon and the found count.
                    if (cur_appInfo.getScore() >= 6){
                        virusList.add(cur_appInfo);
                        binding.virusScanStatus.setImageResource(R.mipmap.virus_warning);
                        binding.virusFoundDesc.setText(getString(R.string.virus_found, virusList.size()));
                        binding.virusFoundDesc.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onScanFinished(List<AppInfo> result_list) {
                    Log.d("TrustLook", "startQuickScan onScanFinished");
                    long elapsedTime = System.currentTimeMillis() - scanStartTime;
                    // Pads the finish to 8000 ms. A scan ending at 3000 ms posts completeScan 5000
                    // ms later, while one ending at 9000 ms completes at once.
                    if (elapsedTime < 8000) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                completeScan();
                            }
                        }, 8000 - elapsedTime);
                    } else {
                        completeScan();
                    }
                }

                @Override
                public void onScanError(int error_type, String error_msg) {
                    Log.d("TrustLook", "startQuickScan onScanError " + error_type);
                    // Errors and interrupts take the normal finish path. The results shown come
                    // from the progress callbacks, not from the list argument.
                    onScanFinished(null);
                }

                @Override
                public void onScanInterrupt() {
                    Log.d("TrustLook", "startQuickScan onScanInterrupt");
                    onScanFinished(null);
                }

                @Override
                public void onScanCanceled() {
                    // Cancellation only shows a toast; it does not call completeScan.
                    Toast.makeText(VirusCleanActivity.this, "startQuickScan onScanCanceled", Toast.LENGTH_LONG).show();
                }
            });

        }

    }

    private void completeScan() {
        // A scan that ends after the user has left this screen changes nothing.
        if (isFinishing()) return;

        // Set before the rest so a later onResume with an empty list forwards to the result
        // screen.
        scanFinished = true;
        // The repeating rotation stops here; the three rings finish by themselves.
        rotateAnimator.cancel();

        // Read before BackNavigator.show so the empty-result check below sees the state from
        // before this call.
        boolean wasBackNavigationEnabled = BackNavigator.isBackNavigationEnabled();
        BackNavigator.show(this);
        binding.scanLayout.setVisibility(View.GONE);
        binding.contentLayout.setVisibility(View.VISIBLE);
        // Shows the entries added by progress callbacks during the scan.
        adapter.notifyDataSetChanged();

        if (virusList.size() == 0) {
            binding.virusLv.setVisibility(View.GONE);
            binding.cleanAllBtn.setVisibility(View.GONE);
            // An empty result hides the list and the clean-all button and shows the empty layout.
            binding.emptyLayout.setVisibility(View.VISIBLE);

            // Nothing found: go to the result screen
            if (!wasBackNavigationEnabled) {
                openResultScreen();
            }
        }

    }

    public final void uninstallVirusApps() {
        // One system uninstall request per listed app; the receiver matches each removal against
        // the list.
        for (AppInfo virus : virusList) {
            // selectedPackage ends up as the last app's package; the receiver only needs it to be
            // non-null before it matches removals.
            selectedPackage = virus.getPackageName();
            PackageHelper.uninstall(selectedPackage);
        }
    }

    // Helper method to get a random int between min and max
    public final int randomBetween(int min, int max) {
        // The range runs from min inclusive to max exclusive, so (4000, 6000) yields 4000 to 5999.
        // max must be greater than min, since nextInt rejects a bound of zero or less.
        Random random = new Random();
        return random.nextInt(max - min) + min;
    }

    //Animation and related logics below
    public final void updateScanRing(ValueAnimator animation) {
        // The Integer animator value, from 0 to 1000, is unboxed and applied directly against the
        // max set in setupViews.
        int progress = (int) animation.getAnimatedValue();
        binding.virusPb.setProgress(progress);
    }

    public final void updateCheckRing(ValueAnimator animation) {
        int progress = (int) animation.getAnimatedValue();
        binding.vulnerabilityPb.setProgress(progress);
    }

    public final void updateCacheRing(ValueAnimator animation) {
        int progress = (int) animation.getAnimatedValue();
        binding.privacyPb.setProgress(progress);
    }

    public final void startAnimations() {
        // Rotation animation for scan background
        rotateAnimator = ObjectAnimator.ofFloat(binding.scanBg, "rotation", 0f, 360f);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);  // Repeat indefinitely
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);    // Ensure it restarts
        rotateAnimator.setInterpolator(new LinearInterpolator()); // For smooth continuous rotation
        rotateAnimator.start();

        // Animator for scanning
        scanAnimator = ValueAnimator.ofInt(0, 1000);
        scanAnimator.addUpdateListener(virusScanAnimation -> updateScanRing(virusScanAnimation));

        scanAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The complete icon appears only when nothing was found; otherwise the warning
                // icon set during the scan stays.
                if (virusList.size() == 0){
                    binding.virusScanStatus.setImageResource(R.mipmap.scan_complete);
                }
            }
        });

        scanAnimator.setInterpolator(new LinearInterpolator());
        // 500 ms delay plus 7000 ms puts the scan ring's end at 7.5 s, before the 8 s minimum for
        // completion.
        scanAnimator.setDuration(7000);
        scanAnimator.setStartDelay(500);
        scanAnimator.start();

        // Animator for security check
        checkAnimator = ValueAnimator.ofInt(0, 1000);
        checkAnimator.addUpdateListener(vulnerabilityScanAnimation -> updateCheckRing(vulnerabilityScanAnimation));

        checkAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.vulnerabilityScanStatus.setImageResource(R.mipmap.scan_complete);
            }
        });

        checkAnimator.setInterpolator(new LinearInterpolator());
        // 4000 to 5999 ms, so this ring finishes before the scan ring.
        checkAnimator.setDuration(randomBetween(4000, 6000));
        checkAnimator.setStartDelay(500);
        checkAnimator.start();

        // Animator for privacy clean up
        cacheAnimator = ValueAnimator.ofInt(0, 1000);
        cacheAnimator.addUpdateListener(privacyScanAnimation -> updateCacheRing(privacyScanAnimation));

        cacheAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.privacyScanStatus.setImageResource(R.mipmap.scan_complete);
            }
        });

        cacheAnimator.setInterpolator(new LinearInterpolator());
        // 2000 to 3999 ms, making this usually the first ring to finish.
        cacheAnimator.setDuration(randomBetween(2000, 4000));
        cacheAnimator.setStartDelay(500);
        cacheAnimator.start();
    }

    public final void openResultScreen() {
        // A 500 ms pause before the result screen. Each call posts its own launch, with the
        // current virusCount; only the first to run opens it, since it finishes this screen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                Intent intent = new Intent(VirusCleanActivity.this, VirusResultActivity.class);
                // Carries the handled count at the time the launch runs, not when it was posted.
                intent.putExtra("virusSize",virusCount);
                startActivity(intent);
                finish();
            }
        },500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancel any ongoing animations
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();  // Stop the animation
        }

        if (cacheAnimator != null && cacheAnimator.isRunning()) {
            cacheAnimator.cancel();  // Stop the animation
        }

        if (scanAnimator != null && scanAnimator.isRunning()) {
            scanAnimator.cancel();  // Stop the animation
        }

        if (checkAnimator != null && checkAnimator.isRunning()) {
            checkAnimator.cancel();  // Stop the animation
        }

        // Unregister receiver if it is still registered
        if (packageRemovedReceiver != null) {
            // unregisterReceiver throws if the receiver is not registered; that exception is
            // swallowed here.
            try {
                unregisterReceiver(packageRemovedReceiver);
            } catch (Exception e) {
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers the return to this screen after the scan has finished and every entry has been
        // handled, or when completeScan left navigation to this check.
        if (scanFinished && virusList.size() == 0) {
            openResultScreen();
        }
    }
}
