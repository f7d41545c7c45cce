/*
 * Shows the outcome screen after a cleaning task, filling both the page header and a completion
 * overlay from the intent extras. onCreate inflates the binding, writes the texts, wires the close
 * icon and the recommendation cards, then starts the overlay animation. The overlay runs in order:
 * the circle view animates, its end callback reveals the title and fades in the overlay texts, and
 * 500 ms after that fade the overlay fades out, is hidden and the icon pulses are cancelled. Icon
 * pulses are started one by one from a background task that posts to the main thread and records
 * each animator in runningAnimators, which cancelAnimators later stops. Leaving by back, the close
 * icon or a card calls BackNavigator.show before moving on.
 */
package com.renlavia.app.cleaner.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import app.ads.BackNavigator;
import app.cleaner.binding.ActivityResultBinding;
import com.renlavia.app.cleaner.BaseActivity;
import com.renlavia.app.cleaner.R;
import com.renlavia.app.cleaner.view.CompCircleAnimationView;
import com.safedk.android.utils.Logger;
import app.constants.StringConstants;
import app.cleaner.util.AnalyticsLogger;
import app.cleaner.util.AppInfoManager;
import app.cleaner.util.CleanPrefs;
import app.cleaner.util.DateHelper;
import app.cleaner.util.SimpleAnimationListener;
import app.cleaner.util.SizeFormatter;
import app.cleaner.util.TaskExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ResultActivity extends BaseActivity {

    /**
     * Inflated in onCreate before any other method here reads it.
     */
    public ActivityResultBinding binding;
    /**
     * Read from the "key_type" extra and used to pick the switch case in bindResultData; a value
     * matching no case leaves the texts as the layout has them.
     */
    public int resultType;
    public int animationIndex = 0;
    /**
     * Filled on the main thread by startIconAnimations; cancelAnimators locks on this list while
     * it cancels each entry.
     */
    public List<Animator> runningAnimators = new ArrayList<>();

    /**
     * Writes every result value twice, once to the page header views and once to
     * completionAnimView, so the overlay and the page underneath show the same result; with no
     * extras at all it returns and nothing is written.
     */
    private void bindResultData() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }

        // getInt gives 0 when the key is absent, and 0 matches no case, so nothing is set.
        resultType = extras.getInt("key_type");
        // Defaults to 0, which the size cases treat as the "nothing found" branch.
        long cleanedSize = extras.getLong("key_value", 0L);
        String description = extras.getString("key_desc");

        switch (resultType) {
            // Positive sizes are split by SizeFormatter.splitSize; element 0 goes to the title and
            // element 1 to the suffix.
            case 1:
                if (cleanedSize > 0L) {
                    String[] formattedSizes = SizeFormatter.splitSize(cleanedSize);
                    binding.tvTitle.setText(formattedSizes[0]);
                    binding.tvTitleSuffix.setText(formattedSizes[1]);
                    binding.tvContent.setText(getString(R.string.completion_clean_value_titletips));
                    binding.tvSubContent.setText(getString(R.string.completion_clean_value_content));
                    binding.completionAnimView.tvTitle.setText(formattedSizes[0]);
                    binding.completionAnimView.tvTitleSuffix.setText(formattedSizes[1]);
                    binding.completionAnimView.tvContent.setText(getString(R.string.completion_clean_value_titletips));
                } else {
                    binding.tvTitle.setText(getString(R.string.optimal));
                    binding.tvSubContent.setText(getString(R.string.completion_clean_quick_content));
                    binding.completionAnimView.tvTitle.setText(getString(R.string.optimal));
                    binding.completionAnimView.tvContent.setText(getString(R.string.completion_clean_quick_content));
                }
                binding.pageTitle.setText(R.string.clean_activity_title_str);
                break;

            case 5:
                // The value is shown as a plain number, not formatted as a size.
                binding.tvTitle.setText(String.valueOf(cleanedSize));
                binding.tvTitleSuffix.setText(getString(R.string.notification_clean_suffix_str));
                binding.tvSubContent.setText(getString(R.string.completion_clean_value_titletips));
                binding.pageTitle.setText(R.string.notification_clean_str);
                binding.completionAnimView.tvTitle.setText(String.valueOf(cleanedSize));
                binding.completionAnimView.tvTitleSuffix.setText(getString(R.string.notification_clean_suffix_str));
                binding.completionAnimView.tvContent.setText(getString(R.string.completion_clean_value_titletips));
                break;

            case 8:
                // Unlike cases 1, 9 and 10 there is no positive check, so a 0 value is still
                // formatted and shown as a size.
                String[] largeFileSizes = SizeFormatter.splitSize(cleanedSize);
                binding.tvTitle.setText(largeFileSizes[0]);
                binding.tvTitleSuffix.setText(largeFileSizes[1]);
                binding.tvSubContent.setText(getString(R.string.large_file_result_content_str));
                binding.pageTitle.setText(R.string.large_file_str);
                binding.completionAnimView.tvTitle.setText(largeFileSizes[0]);
                binding.completionAnimView.tvTitleSuffix.setText(largeFileSizes[1]);
                binding.completionAnimView.tvContent.setText(getString(R.string.large_file_result_content_str));
                break;

            case 9:
            // Both share all texts; only the page title picked below differs between them.
            case 10:
                if (cleanedSize > 0L) {
                    String[] cleanedSizes = SizeFormatter.splitSize(cleanedSize);
                    binding.tvTitle.setText(cleanedSizes[0]);
                    binding.tvTitleSuffix.setText(cleanedSizes[1]);
                    binding.tvSubContent.setText(getString(R.string.completion_clean_value_titletips));
                    binding.completionAnimView.tvTitle.setText(cleanedSizes[0]);
                    binding.completionAnimView.tvTitleSuffix.setText(cleanedSizes[1]);
                    binding.completionAnimView.tvContent.setText(getString(R.string.completion_clean_value_titletips));
                } else {
                    binding.tvTitle.setText(getString(R.string.optimal));
                    binding.tvSubContent.setText(getString(R.string.completion_clean_quick_content));
                    binding.completionAnimView.tvTitle.setText(getString(R.string.optimal));
                    binding.completionAnimView.tvContent.setText(getString(R.string.completion_clean_quick_content));
                }
                binding.pageTitle.setText(resultType == 10 ?
                        R.string.specialize_what_title_str :
                        R.string.specialize_tik_title_str);
                break;

            case 7:
                if (cleanedSize > 0L) {
                    // The value is shown as a plain count with its own suffix, not as a size.
                    binding.tvTitle.setText(String.valueOf(cleanedSize));
                    binding.tvTitleSuffix.setText(getString(R.string.clipboard_result_title_1_suffix_str));
                    binding.tvSubContent.setText(getString(R.string.clipboard_result_title_1_action_str));
                    binding.completionAnimView.tvTitle.setText(String.valueOf(cleanedSize));
                    binding.completionAnimView.tvTitleSuffix.setText(getString(R.string.clipboard_result_title_1_suffix_str));
                    binding.completionAnimView.tvContent.setText(getString(R.string.clipboard_result_title_1_action_str));
                } else {
                    binding.tvTitle.setText(getString(R.string.clipboard_result_title_2_str));
                    binding.tvSubContent.setText(getString(R.string.clipboard_result_content_str));
                    binding.completionAnimView.tvTitle.setText(getString(R.string.clipboard_result_title_2_str));
                    binding.completionAnimView.tvContent.setText(getString(R.string.clipboard_result_content_str));
                }
                binding.pageTitle.setText(R.string.clipboard_str);
                break;

            case 11:
            case 12:
            case 13:
                // The title is the "key_desc" text itself; no suffix or page title is set here.
                // ScreenShotActivity sends type 13 with a description of the deleted files.
                binding.tvTitle.setText(description);
                // The page title uses 18 dp and the overlay title 22 dp for these types.
                binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
                binding.tvSubContent.setText(getString(R.string.completion_clean_value_titletips));
                binding.completionAnimView.tvTitle.setText(description);
                binding.completionAnimView.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0F);
                binding.completionAnimView.tvContent.setText(getString(R.string.completion_clean_value_titletips));
                break;
        }
    }

    /**
     * Logs a fixed line, then starts the intent; a null intent returns without starting anything.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    private void bindClickListeners() {
        // The close icon takes the same path as the system back button.
        binding.ivStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The recommendation cards are built here, once, when the screen is created.
        showRecommendations();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP reuses a MainActivity already in the stack and clears what sits above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The field is set in onCreate before any press can happen; for example
        // "ScreenShotActivity" becomes "ScreenShotActivityResultPage", and a missing extra becomes
        // "nullResultPage" through string concatenation.
        intent.putExtra("from", this.from + "ResultPage");
        safeStartActivity(this, intent);
        BackNavigator.show(this);
        // Called last, so MainActivity is started and BackNavigator shown before this screen
        // finishes.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Prepared up front because several later paths call BackNavigator.show.
        BackNavigator.preload();
        binding = ActivityResultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bindResultData();
        bindClickListeners();
        // Runs after bindResultData, so the overlay texts are already set when they fade in.
        setupAnimations();

        from = getIntent().getStringExtra("from");
        Map<String, Object> params = new HashMap<>();
        params.put("from", from);
        // One event per opening, tagged with the caller.
        AnalyticsLogger.getInstance().logEvent("ResultActivity", params);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving before the overlay has faded out stops the pulses here instead.
        cancelAnimators();
    }

    /**
     * Stops the endlessly repeating icon pulses. Without this they keep running after the overlay
     * is hidden or the screen is left.
     */
    public final void cancelAnimators() {
        synchronized (runningAnimators) {
            for (Animator animator : runningAnimators) {
                animator.cancel();
            }
        }
    }

    // Shows a recommendation card for every feature whose stored date is not today
    public final void showRecommendations() {
        // Each card is only ever made visible here, never hidden; hasContent records whether at
        // least one was shown.
        boolean hasContent = false;
        // A feature's card appears when its stored date string differs from today's; a feature
        // already used today gets no card.
        String currentDate = DateHelper.formatDate(System.currentTimeMillis());

        if (!currentDate.equals(CleanPrefs.getLastCleanDate())) {
            binding.cleanLayout.setVisibility(View.VISIBLE);
            binding.cleanLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each card logs ResultPageRecommend with its own action name, then leaves
                    // through startIntentAndFinish so this page closes.
                    Map<String, Object> eventParams = new HashMap<>();
                    eventParams.put("action", "JunkClean");
                    AnalyticsLogger.getInstance().logEvent("ResultPageRecommend", eventParams);
                    Intent intent = new Intent(ResultActivity.this, CleanActivity.class);
                    intent.putExtra("from", "Result");
                    startIntentAndFinish(intent);
                }
            });
            hasContent = true;
        }

        if (!currentDate.equals(CleanPrefs.getLastPhotoCleanDate())) {
            binding.recentPhotoLayout.setVisibility(View.VISIBLE);
            binding.recentPhotoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> eventParams = new HashMap<>();
                    eventParams.put("action", "RecentPhotoClean");
                    AnalyticsLogger.getInstance().logEvent("ResultPageRecommend", eventParams);
                    Intent intent = new Intent(ResultActivity.this, RecentPhotoActivity.class);
                    intent.putExtra("from", "Result");
                    startIntentAndFinish(intent);
                }
            });
            hasContent = true;
        }

        if (!currentDate.equals(CleanPrefs.getLastLargeFileCleanDate())) {
            binding.largeFileLayout.setVisibility(View.VISIBLE);
            binding.largeFileLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> eventParams = new HashMap<>();
                    eventParams.put("action", "LargeFileClean");
                    AnalyticsLogger.getInstance().logEvent("ResultPageRecommend", eventParams);
                    Intent intent = new Intent(ResultActivity.this, LargeFileActivity.class);
                    intent.putExtra("from", "Result");
                    startIntentAndFinish(intent);
                }
            });
            hasContent = true;
        }

        if (!currentDate.equals(CleanPrefs.getLastAppManagerDate())) {
            binding.appManagerLayout.setVisibility(View.VISIBLE);
            binding.appManagerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> eventParams = new HashMap<>();
                    eventParams.put("action", "AppManager");
                    AnalyticsLogger.getInstance().logEvent("ResultPageRecommend", eventParams);
                    Intent intent = new Intent(ResultActivity.this, AppsManagerActivity.class);
                    intent.putExtra("from", "Result");
                    startIntentAndFinish(intent);
                }
            });
            hasContent = true;
        }

        if (!currentDate.equals(CleanPrefs.getLastClipboardCleanDate())) {
            binding.clipboardLayout.setVisibility(View.VISIBLE);
            binding.clipboardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> eventParams = new HashMap<>();
                    eventParams.put("action", "ClipboardClean");
                    AnalyticsLogger.getInstance().logEvent("ResultPageRecommend", eventParams);
                    Intent intent = new Intent(ResultActivity.this, ClipboardActivity.class);
                    intent.putExtra("from", "Result");
                    startIntentAndFinish(intent);
                }
            });
            hasContent = true;
        }

        if (!currentDate.equals(CleanPrefs.getSimilarPhotoCleanDate())) {
            binding.similarPhotoLayout.setVisibility(View.VISIBLE);
            binding.similarPhotoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> eventParams = new HashMap<>();
                    eventParams.put("action", "SimilarPhotoClean");
                    AnalyticsLogger.getInstance().logEvent("ResultPageRecommend", eventParams);
                    Intent intent = new Intent(ResultActivity.this, SimilarPhotoActivity.class);
                    intent.putExtra("from", "Result");
                    startIntentAndFinish(intent);
                }
            });
            hasContent = true;
        }

        // This card also needs the package to be installed, so both conditions must hold.
        if (!currentDate.equals(CleanPrefs.getWhatsappCleanDate()) &&
                AppInfoManager.isPackageInstalled(this, StringConstants.WHATSAPP_PACKAGE)) {
            binding.whatsAppLayout.setVisibility(View.VISIBLE);
            binding.whatsAppLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> eventParams = new HashMap<>();
                    eventParams.put("action", "WhatsAppClean");
                    AnalyticsLogger.getInstance().logEvent("ResultPageRecommend", eventParams);
                    Intent intent = new Intent(ResultActivity.this, SpecializeActivity.class);
                    intent.putExtra("from", "Result");
                    // The extra value 2 tells SpecializeActivity which variant to open.
                    intent.putExtra("specialize_intent_key", 2);
                    startIntentAndFinish(intent);
                }
            });
            hasContent = true;
        }

        // The container is shown only when at least one card inside it is visible.
        if (hasContent) {
            binding.recommendLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows BackNavigator first, then starts the next screen and finishes this one so it is not
     * left in the back stack.
     */
    public final void startIntentAndFinish(Intent intent) {
        BackNavigator.show(this);
        safeStartActivity(this, intent);
        finish();
    }

    // Starts a pulsing fade on each icon, one after another with a random pause
    public final void startIconAnimations() {
        // The dots layout is made visible before its icons are hidden individually below.
        binding.completionAnimView.dotsLayout.getRoot().setVisibility(View.VISIBLE);
        // The order of this list is the order in which the pulses begin, not the numeric order of
        // the icons.
        final List<View> views = new ArrayList<>();
        views.add(binding.completionAnimView.dotsLayout.icon6);
        views.add(binding.completionAnimView.dotsLayout.icon2);
        views.add(binding.completionAnimView.dotsLayout.icon1);
        views.add(binding.completionAnimView.dotsLayout.icon5);
        views.add(binding.completionAnimView.dotsLayout.icon9);
        views.add(binding.completionAnimView.dotsLayout.icon8);
        views.add(binding.completionAnimView.dotsLayout.icon3);
        views.add(binding.completionAnimView.dotsLayout.icon4);
        views.add(binding.completionAnimView.dotsLayout.icon7);
        views.add(binding.completionAnimView.dotsLayout.icon10);

        // Every icon starts invisible and only appears when its own pulse begins.
        for (View view : views) {
            view.setAlpha(0.0F);
        }

        // The pauses run off the main thread so the screen is not blocked; each animator is still
        // created and started on the main thread.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Random random = new Random();
                for (int index = 0; index < views.size(); index++) {
                    final View view = views.get(index);
                    TaskExecutor.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // No pulse starts once the screen is being left.
                            if (isFinishing()) return;
                            // Fades from 0.1 to 1.0 over 800 ms and back, repeating forever (a
                            // repeat count of -1), after a 100 ms start delay.
                            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0.1F, 1.0F);
                            animator.setDuration(800L);
                            animator.setRepeatCount(-1);
                            animator.setRepeatMode(ValueAnimator.REVERSE);
                            animator.setStartDelay(100L);
                            animator.start();
                            // Recorded so cancelAnimators can stop it later; an infinite pulse
                            // never ends on its own.
                            runningAnimators.add(animator);
                        }
                    });

                    try {
                        // nextInt(200) gives 0 to 199, so each pause is 150 to 349 ms; the ten
                        // icons are staggered over roughly 1.5 to 3.5 seconds.
                        Thread.sleep(random.nextInt(200) + 150);
                    } catch (InterruptedException e) {
                    }
                }
            }
        });
    }

    public final void setupAnimations() {
        // The end callback is set before startAnim is called below.
        binding.completionAnimView.completeCircleView.setAnimationCallback(new CompCircleAnimationView.AnimationEndCallback() {
            @Override
            public void onFinished() {
                // The page header appears only once the circle finishes.
                binding.titleLayout.setVisibility(View.VISIBLE);
                BackNavigator.show(ResultActivity.this);
                // One animation instance is shared by all three overlay texts; fillAfter keeps
                // them at full alpha when it ends.
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
                alphaAnimation.setDuration(700L);
                alphaAnimation.setFillAfter(true);
                alphaAnimation.setAnimationListener(new SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Holds the filled-in overlay for 500 ms before fading it out.
                        TaskExecutor.getInstance().runOnMainThreadDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fadeOutAndFinish();
                            }
                        }, 500L);
                    }
                });
                binding.completionAnimView.tvTitle.startAnimation(alphaAnimation);
                binding.completionAnimView.tvContent.startAnimation(alphaAnimation);
                binding.completionAnimView.tvTitleSuffix.startAnimation(alphaAnimation);
            }
        });
        binding.completionAnimView.completeCircleView.startAnim();
        // The icon pulses run alongside the circle animation, not after it.
        startIconAnimations();
    }

    /**
     * Fades the whole overlay out over 700 ms; the activity stays open with the result page
     * beneath it.
     */
    public final void fadeOutAndFinish() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
        alphaAnimation.setDuration(700L);
        alphaAnimation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The fade has no fillAfter, so without this the overlay would snap back to full
                // alpha when the animation ends.
                binding.completionAnimView.getRoot().setVisibility(View.GONE);
                // The pulses are stopped once their overlay is gone.
                cancelAnimators();
            }
        });
        binding.completionAnimView.getRoot().startAnimation(alphaAnimation);
    }
}
