/*
 * Runs a cloud malware quick scan of the installed apps and shows the outcome as a list under a
 * summary header. A tap on the scan layout records the start time and calls runQuickScan. Its
 * listener updates the progress text while the scan runs and, when the scan finishes, passes the
 * result list to showResults. showResults sorts the apps, sorts them into buckets by score, copies
 * them into the list the adapter was built over, fills the header counters and swaps the scan
 * layout for the list. The click handler, the Back key and the listener callbacks all share the
 * scanning flag.
 */
package com.renlavia.app.cleaner.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renlavia.app.cleaner.BaseActivity;
import com.renlavia.app.cleaner.R;
import com.trustlook.sdk.cloudscan.CloudScanClient;
import com.trustlook.sdk.cloudscan.CloudScanListener;
import com.trustlook.sdk.data.AppInfo;
import com.trustlook.sdk.data.Region;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.cleaner.adapter.AppInfoAdapter;
import app.cleaner.binding.VirusDemoBinding;
import util.TimeUtils;

public class VirusDemoActivity extends BaseActivity {

    public VirusDemoBinding binding;

    /**
     * Built in onCreate for the international region, with 30-second connection and socket
     * timeouts (30*1000 ms).
     */
    public CloudScanClient scanClient;

    /**
     * Raw list that the adapter was created over; showResults refills this same instance in place,
     * so the adapter keeps seeing the current results.
     */
    public List results ;

    public AppInfoAdapter adapter ;

    /**
     * Header counters, assigned only in initHeader; showResults writes to them, so initHeader must
     * run before any scan finishes, which initViews in onCreate ensures.
     */
    public TextView totalCountView,invalidCountView,puaCountView,malwareCountView,benignCountView,timeCountView ;

    /**
     * Set before the scan starts and cleared by the finish, error, cancel and interrupt callbacks. It
     * gates both the Back key and a second scan.
     */
    public boolean scanning = false ;

    /**
     * Wall-clock milliseconds taken just before a scan starts; showResults subtracts it from the
     * current time to get the duration shown in the header.
     */
    public long scanStartTime ;


    @Override
    public void onBackPressed() {
        // Back is ignored while a scan runs; the back image click also routes here, so it is
        // blocked too.
        if (!scanning) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VirusDemoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        scanClient = new CloudScanClient.Builder(this)
                .setRegion(Region.INTL)
                .setConnectionTimeout(30*1000)
                .setSocketTimeout(30*1000)
                .build();
        // Must exist before initViews, because the adapter is constructed over this list.
        results = new ArrayList();

        initViews();

    }


    private void initViews() {

        // Starting state: the scan prompt is visible and the result list stays hidden until
        // showResults swaps them.
        binding.scanLayout.setVisibility(View.VISIBLE);
        binding.contentView.setVisibility(View.GONE);

        binding.backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        binding.scanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made while a scan is running are dropped, so the start time is not reset in
                // the middle of a scan.
                if(!scanning){
                    scanStartTime = System.currentTimeMillis() ;
                    runQuickScan() ;
                }
            }
        });
        adapter = new AppInfoAdapter(this, results);
        binding.contentView.setAdapter(adapter);
        initHeader();
    }
    public final void initHeader() {
        View headerView=View.inflate(this, R.layout.virus_listview_header,null);
        totalCountView = headerView.findViewById(R.id.tv_scan_total_count) ;
        invalidCountView = headerView.findViewById(R.id.tv_scan_invalid_count) ;
        malwareCountView = headerView.findViewById(R.id.tv_scan_malware_count) ;
        puaCountView = headerView.findViewById(R.id.tv_scan_pua_count) ;
        benignCountView = headerView.findViewById(R.id.tv_scan_benign_count) ;
        timeCountView = headerView.findViewById(R.id.tv_scan_time_count) ;


        // The header becomes part of the list view, so it appears only when showResults makes the
        // list visible.
        binding.contentView.addHeaderView(headerView);
    }

    public final void runQuickScan() {
        // Set before the scan is started, so any tap or Back press from here on is gated.
        scanning = true ;
        scanClient.startQuickScan(new CloudScanListener() {

            @Override
            public void onScanStarted() {
                Log.d("TL", "startQuickScan onScanStarted");
            }


            @Override
            public void onScanProgress(int current, int total, AppInfo info) {
                Log.d("TL", "startQuickScan onScanProgress " + current + "/" + total);

                binding.scanProcess.setText(getString(R.string.scan_process, current, total));
                binding.scanProcess.setVisibility(View.VISIBLE);
                // Label preference: the package name, then the APK path, then the generic scanning
                // string when both are empty.
                if(!info.getPackageName().isEmpty()){
                    binding.pathTv.setText(info.getPackageName());
                }else if(!info.getApkPath().isEmpty()){
                    binding.pathTv.setText(info.getApkPath());
                }else{
                    binding.pathTv.setText(R.string.scanning_str);
                }
            }



            @Override
            public void onScanFinished(List res) {
                Log.d("TL", "startQuickScan onScanFinished " + res.size() + " APPs");
                // Cleared before the results are shown, so Back and a new scan work again.
                scanning = false ;
                // The size passed equals the list's own size, so showResults computes zero invalid
                // entries for this caller.
                showResults(res,res.size()) ;
            }


            //use this method for showing error message
            @Override
            public void onScanError(int error, String errorMsg) {
                Log.d("TL", "startQuickScan onScanError " + error);
                scanning = false ;
                String errorText = "Error " + error;
                // Known numeric codes map to fixed labels. For example, error 6 gives "Error 6:
                // NO_NETWORK". Code 2 rebuilds the whole text, and any unlisted code appends the
                // message supplied by the listener.
                if (error == 1) {
                    errorText += ": HOST_NOT_DEFINED";
                } else if (error == 2) {
                    errorText = "Error  " + error + ": INVALID_INPUT, no samples to scan";
                } else if (error == 3) {
                    errorText += ": SERVER_NOT_AVAILABLE";
                } else if (error == 12) {
                    errorText += ": KEY_SERVER_NOT_AVAILABLE";
                } else if (error == 13) {
                    errorText += ": SCAN_SERVER_NOT_AVAILABLE";
                } else if (error == 4) {
                    errorText += ": JSON_EXCEPTION";
                } else if (error == 5) {
                    errorText += ": IO_EXCEPTION";
                } else if (error == 6) {
                    errorText += ": NO_NETWORK";
                } else if (error == 7) {
                    errorText += ": SOCKET_TIMEOUT_EXCEPTION";
                } else if (error == 8) {
                    errorText += ": INVALID_KEY, please check the key in AndroidManifest.xml";
                } else if (error == 9) {
                    errorText += ": UNSTABLE_NETWORT";
                } else if (error == 11) {
                    errorText += ": INVALID_SIGNATURE";
                } else {
                    errorText += " " + errorMsg;
                }

                binding.pathTv.setText(errorText);
                // Hides the message layout and leaves only the error text; the scan layout stays
                // up and the list is not shown.
                binding.scanMessageLayout.setVisibility(View.GONE);
            }


            @Override
            public void onScanCanceled() {
                scanning = false ;
                Toast.makeText(VirusDemoActivity.this, "startQuickScan onScanCanceled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onScanInterrupt() {
                // An interrupt only clears the flag and leaves the screen as it was.
                scanning = false ;
            }

        });

    }
    /**
     * size is the count of items expected; it can exceed the list length when some entries did not
     * come back.
     */
    public final void showResults(List appInfos, int size) {

        long scanTime = System.currentTimeMillis() - scanStartTime ;
        // For example, size 10 with 8 returned infos gives 2 invalid; a negative difference is
        // clamped to 0.
        int invalidCount = size - appInfos.size() ;
        invalidCount = invalidCount > 0 ? invalidCount : 0 ;
        int malwareCount,puaCount,benignCount ;
        malwareCount=puaCount=benignCount=0 ;
        if(appInfos.size()>0){
            // Sorts in place in the caller's list, using AppInfo's natural ordering, before the
            // items are copied into results.
            Collections.sort(appInfos);
            for (AppInfo appInfo : (List<AppInfo>) appInfos) {
                // Score of 8 or more counts as malware, 6 up to below 8 as PUA, and anything lower
                // as benign; for example, a score of 7 is counted as PUA.
                if (appInfo.getScore() >= 8) {
                    malwareCount ++ ;
                } else if (appInfo.getScore() >= 6) {
                    puaCount++ ;
                } else {
                    benignCount++ ;
                }
            }
        }
        results.clear();
        results.addAll(appInfos);
        adapter.notifyDataSetChanged();

        // The total shows the larger of the displayed item count and the expected size.
        totalCountView.setText(String.valueOf(Math.max(results.size(),size)));
        invalidCountView.setText(String.valueOf(invalidCount));
        malwareCountView.setText(String.valueOf(malwareCount));
        puaCountView.setText(String.valueOf(puaCount));
        benignCountView.setText(String.valueOf(benignCount));
        timeCountView .setText(TimeUtils.formatDuration(scanTime));

        binding.scanLayout.setVisibility(View.GONE);
        binding.contentView.setVisibility(View.VISIBLE);

    }





}
