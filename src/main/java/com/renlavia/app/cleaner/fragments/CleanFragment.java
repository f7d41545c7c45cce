/*
 * Shows a storage usage summary and a set of tiles that each log an analytics click and open
 * another activity, with a native ad loaded into the binding's ad container. onCreateView inflates
 * the binding, onViewCreated creates the ad helper and then wires the tiles, and onResume
 * refreshes the storage figures from the CleanStateManager singleton each time the fragment
 * becomes visible. The ad helper must exist before setupClickListeners runs, because that method
 * ends by requesting the ad.
 */
package com.renlavia.app.cleaner.fragments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.renlavia.app.cleaner.R;
import com.renlavia.app.cleaner.activity.CleanActivity;
import com.renlavia.app.cleaner.activity.ClipboardActivity;
import com.renlavia.app.cleaner.activity.LargeFileActivity;
import com.renlavia.app.cleaner.activity.MoreActivity;
import com.renlavia.app.cleaner.activity.SpecializeActivity;

import app.services.CleanStateManager;

import app.cleaner.util.AnalyticsLogger;
import app.cleaner.util.AppInfoManager;

import java.util.HashMap;
import java.util.Map;

import ads.NativeAdHelper;

import app.constants.StringConstants;

import app.cleaner.binding.CleanFragmentBinding;

public class CleanFragment extends Fragment {


    /**
     * Set in onCreateView and never cleared here; onResume, onViewCreated and setupClickListeners
     * all read it, so they depend on onCreateView having run first.
     */
    public CleanFragmentBinding binding;
    /**
     * Created in onViewCreated; it stays null until then, which is why loadHomeAd checks it.
     */
    public NativeAdHelper adManager;


    public CleanFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CleanFragmentBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The figures are read again on every resume rather than once, so the screen shows
        // whatever CleanStateManager holds at that moment; for example, a usagePercent of 45 gives
        // a progress of 45 and the text "45%".
        binding.storageProgress.setProgress(Integer.valueOf(CleanStateManager.getInstance().usagePercent));
        binding.storagePercent.setText(CleanStateManager.getInstance().usagePercent+"%");
        // Used and total texts are joined with a bare slash, so "12 GB" and "64 GB" display as "12
        // GB/64 GB".
        binding.storageContent.setText(CleanStateManager.getInstance().usedSpaceText+"/"+CleanStateManager.getInstance().totalSpaceText);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The helper is tied to the host activity and to adLayout, using main_ad_layout as its
        // layout; it is created here so that loadHomeAd, called at the end of setupClickListeners,
        // finds it.
        adManager = NativeAdHelper.create(getActivity(),binding.adLayout, R.layout.main_ad_layout);
        setupClickListeners();
    }

    /**
     * Every tile follows the same pattern: it logs the event "CleanFragment" with a "ClickAction"
     * parameter naming the tile, then starts its activity with the extra "from" set to "MainPage".
     * The two app-specific tiles first check that a package is installed.
     */
    private void setupClickListeners() {
        binding.moreImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                params.put("ClickAction", "more");
                AnalyticsLogger.getInstance().logEvent("CleanFragment", params);

                Intent moreIntent = new Intent(getContext(), MoreActivity.class);
                moreIntent.putExtra("from","MainPage");
                startActivity(moreIntent);
            }
        });

        binding.cleanNowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                params.put("ClickAction", "Clean");
                AnalyticsLogger.getInstance().logEvent("CleanFragment", params);
                Intent intent =  new Intent(getContext(), CleanActivity.class);
                intent.putExtra("from","MainPage");
                startActivity(intent);
            }
        });

        binding.bigfileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> params = new HashMap<>();
                params.put("ClickAction", "LargeFile");
                AnalyticsLogger.getInstance().logEvent("CleanFragment", params);
                Intent intent =  new Intent(getContext(), LargeFileActivity.class);
                intent.putExtra("from","MainPage");
                startActivity(intent);
            }
        });

        binding.clipboardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> params = new HashMap<>();
                params.put("ClickAction", "Clipboard");
                AnalyticsLogger.getInstance().logEvent("CleanFragment", params);
                Intent intent =  new Intent(getContext(), ClipboardActivity.class);
                intent.putExtra("from","MainPage");
                startActivity(intent);
            }
        });

        binding.tikLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                params.put("ClickAction", "Tiktok Clean");
                AnalyticsLogger.getInstance().logEvent("CleanFragment", params);
                // Either of the two package constants counts as installed. If one is,
                // SpecializeActivity opens with specialize_intent_key 1. Otherwise a short toast
                // shows app_not_installed_str and nothing is opened.
                if (AppInfoManager.isPackageInstalled(getContext(), StringConstants.TIK_PACKAGE) ||
                        AppInfoManager.isPackageInstalled(getContext(), StringConstants.TIK_SECOND_PACKAGE)) {
                    Intent rubbish = new Intent(getContext(), SpecializeActivity.class);
                    rubbish.putExtra("specialize_intent_key", 1);
                    rubbish.putExtra("from","MainPage");
                    startActivity(rubbish);
                } else {
                    Toast.makeText(getContext(), R.string.app_not_installed_str, Toast.LENGTH_SHORT).show();
                }
            }
        });

        binding.whatsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                params.put("ClickAction", "What's app clean");
                AnalyticsLogger.getInstance().logEvent("CleanFragment", params);
                // This is the same flow with a single package constant and specialize_intent_key
                // 2, so that key value is the only thing telling SpecializeActivity which tile was
                // tapped.
                if (AppInfoManager.isPackageInstalled(getContext(), StringConstants.WHATSAPP_PACKAGE)) {
                    Intent rubbish = new Intent(getContext(), SpecializeActivity.class);
                    rubbish.putExtra("specialize_intent_key", 2);
                    rubbish.putExtra("from","MainPage");
                    startActivity(rubbish);
                } else {
                    Toast.makeText(getContext(), R.string.app_not_installed_str, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // On API level S_V2 (32) and above the tile is hidden with INVISIBLE, which keeps its
        // space in the layout. An invisible view receives no taps, so its listener above never
        // fires there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            binding.tikLayout.setVisibility(View.INVISIBLE);
        }

        // Because this runs from onViewCreated, one ad request is made each time the view is
        // created, not on each resume.
        loadHomeAd();
    }

    /**
     * This method is public and does nothing while adManager is still null. Otherwise it passes
     * the "home_native" string to the helper's loadAd.
     */
    public void loadHomeAd() {
        if (adManager != null) {
            adManager.loadAd("home_native");
        }
    }
}
