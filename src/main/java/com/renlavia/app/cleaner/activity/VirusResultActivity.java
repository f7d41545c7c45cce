/*
 * Shows the result of a virus scan. It animates the icon in, fills a description from the virus
 * count in the launching intent, and lists the cleaning features not yet used today. onCreate
 * reads the count and starts animateIconIn, whose end action calls animateIconPulse, whose end
 * action calls showResultContent. The back button and the recommendation cards get their listeners
 * only after these roughly three seconds of animation. A card click logs an analytics event and
 * opens its screen through launchAndFinish, while Back returns to MainActivity; BackNavigator is
 * preloaded in onCreate before any of its show calls.
 */
package com.renlavia.app.cleaner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.renlavia.app.cleaner.R;

import java.util.HashMap;
import java.util.Map;

import app.ads.BackNavigator;
import app.cleaner.binding.VirusResultBinding;
import app.services.CleanStateManager;
import app.cleaner.util.AnalyticsLogger;
import app.cleaner.util.CleanPrefs;
import app.cleaner.util.DateHelper;

public class VirusResultActivity extends AppCompatActivity {

    public VirusResultBinding binding;
    /**
     * Read from the "virusSize" extra; it defaults to 0 when absent, which selects the no-virus
     * text.
     */
    public int virusCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VirusResultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        virusCount = getIntent().getIntExtra("virusSize", 0);
        animateIconIn();
        BackNavigator.preload();
    }

    public final void animateIconIn() {
        ImageView iconView = binding.iconView;

        // Starts at half size and fully transparent, so the animation below both grows and fades
        // the icon in.
        iconView.setScaleX(0.5f);
        iconView.setScaleY(0.5f);
        iconView.setAlpha(0f);

        // Grows to full size and opacity over 2000 ms, then chains to the pulse step.
        iconView.animate()
                .scaleX(1f)
                .scaleY(1f)
                .alpha(1f)
                .setDuration(2000)
                .withEndAction(() -> animateIconPulse(iconView));
    }

    public final void animateIconPulse(ImageView iconView) {
        //保持缩小
        iconView.animate()
                .scaleX(0.9f)
                .scaleY(0.9f)
                .setDuration(1000)
                .withEndAction(()->showResultContent(iconView));
    }

    public final void showResultContent(ImageView iconView) {
        //恢复
        BackNavigator.show(this);
        // Springs back to full size in 100 ms; the description and cards are bound right away,
        // without waiting for this last animation.
        iconView.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(100);

        bindDescription();
        setupRecommendations();
    }

    private void bindDescription() {

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // A positive count is formatted into the result string; zero or less shows the no-virus
        // text.
        if (virusCount > 0) {
            String desc = getString(R.string.virus_result_desc, virusCount);
            binding.descText.setText(desc);
        } else {
            binding.descText.setText(getString(R.string.no_virus_found));
        }
    }

    /**
     * Each of the six cards is made visible only when the date stored for that feature differs
     * from today's date formatted by DateHelper. A feature already run today is therefore not
     * recommended again; for example, a stored junk-clean date equal to today's string leaves the
     * junk card as the layout defines it.
     */
    private void setupRecommendations() {
        boolean showRecommend = false;

        String today = DateHelper.formatDate(System.currentTimeMillis());

        // 垃圾清理
        if (!today.equals(CleanPrefs.getLastCleanDate())) {
            // Bar, percent label and "used/total" size text all come from the CleanStateManager
            // singleton; usagePercent is passed through Integer.valueOf before it is set as
            // progress.
            binding.progressBar.setProgress(Integer.valueOf(CleanStateManager.getInstance().usagePercent));
            binding.percentText.setText(CleanStateManager.getInstance().usagePercent+"%");
            binding.sizeText.setText(CleanStateManager.getInstance().usedSpaceText + "/" + CleanStateManager.getInstance().totalSpaceText);

            binding.junkCard.setVisibility(View.VISIBLE);
            binding.junkCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All cards log the same event name with a different action value, so
                    // analytics can tell which card was chosen; the "from" extra tells the target
                    // screen where it was opened from.
                    Map<String, String> params = new HashMap<>();
                    params.put("action", "JunkClean");
                    AnalyticsLogger.getInstance().logEvent("VirusResultPageRecommend", params);
                    Intent intent = new Intent(VirusResultActivity.this, CleanActivity.class);
                    intent.putExtra("from", "VirusResult");
                    launchAndFinish(intent);
                }
            });

            showRecommend = true;
        }

        // 相似照片
        if (!today.equals(CleanPrefs.getSimilarPhotoCleanDate())) {
            binding.similarPhotoCard.setVisibility(View.VISIBLE);
            binding.similarPhotoCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> params = new HashMap<>();
                    params.put("action", "SimilarPhotoClean");
                    AnalyticsLogger.getInstance().logEvent("VirusResultPageRecommend", params);
                    Intent intent = new Intent(VirusResultActivity.this, SimilarPhotoActivity.class);
                    intent.putExtra("from", "VirusResult");
                    launchAndFinish(intent);
                }
            });

            showRecommend = true;
        }

        // 最近照片
        if (!today.equals(CleanPrefs.getLastPhotoCleanDate())) {
            binding.recentPhotoCard.setVisibility(View.VISIBLE);
            binding.recentPhotoCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> params = new HashMap<>();
                    params.put("action", "RecentPhotoClean");
                    AnalyticsLogger.getInstance().logEvent("VirusResultPageRecommend", params);
                    Intent intent = new Intent(VirusResultActivity.this, RecentPhotoActivity.class);
                    intent.putExtra("from", "VirusResult");
                    launchAndFinish(intent);
                }
            });

            showRecommend = true;
        }

        // 大文件
        if (!today.equals(CleanPrefs.getLastLargeFileCleanDate())) {
            binding.largeFileCard.setVisibility(View.VISIBLE);
            binding.largeFileCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> params = new HashMap<>();
                    params.put("action", "LargeFileClean");
                    AnalyticsLogger.getInstance().logEvent("VirusResultPageRecommend", params);
                    Intent intent = new Intent(VirusResultActivity.this, LargeFileActivity.class);
                    intent.putExtra("from", "VirusResult");
                    launchAndFinish(intent);
                }
            });

            showRecommend = true;
        }

        // 应用管理
        if (!today.equals(CleanPrefs.getLastAppManagerDate())) {
            binding.appManagerCard.setVisibility(View.VISIBLE);
            binding.appManagerCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> params = new HashMap<>();
                    params.put("action", "AppManager");
                    AnalyticsLogger.getInstance().logEvent("VirusResultPageRecommend", params);
                    Intent intent = new Intent(VirusResultActivity.this, AppsManagerActivity.class);
                    intent.putExtra("from", "VirusResult");
                    launchAndFinish(intent);
                }
            });

            showRecommend = true;
        }

        // 剪贴板
        if (!today.equals(CleanPrefs.getLastClipboardCleanDate())) {
            binding.clipboardCard.setVisibility(View.VISIBLE);
            binding.clipboardCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> params = new HashMap<>();
                    params.put("action", "ClipboardClean");
                    AnalyticsLogger.getInstance().logEvent("VirusResultPageRecommend", params);
                    Intent intent = new Intent(VirusResultActivity.this, ClipboardActivity.class);
                    intent.putExtra("from", "VirusResult");
                    launchAndFinish(intent);
                }
            });

            showRecommend = true;
        }

        // The section title appears only if at least one card was shown; otherwise it keeps the
        // layout's visibility.
        if (showRecommend) {
            binding.recommendTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows BackNavigator, starts the target screen, then finishes this one so Back from the
     * target does not return here.
     */
    private void launchAndFinish(Intent intent) {
        BackNavigator.show(this);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP brings an existing MainActivity to the front and removes activities above it,
        // instead of stacking a new copy; super then finishes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("from","VirusResultPage");
        startActivity(intent);
        BackNavigator.show(this);
        super.onBackPressed();

    }
}
