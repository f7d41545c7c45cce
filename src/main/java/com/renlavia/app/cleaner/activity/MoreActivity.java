/*
 * Inflates the view binding, records the caller's "from" extra and wires three clicks. Close
 * finishes the screen, and the two rows open WebViewActivity with a type extra. The version label
 * comes from this package's own PackageInfo.
 */
package com.renlavia.app.cleaner.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.renlavia.app.cleaner.BaseActivity;

import app.cleaner.binding.MoreActivityBinding;

/**
 * The "more" page: the privacy policy, the terms of service and the app's version.
 */
public class MoreActivity extends BaseActivity {

    public MoreActivityBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MoreActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Null when the launching intent carries no "from" extra.
        from = getIntent().getStringExtra("from");

        // finish closes only this screen and returns to the activity below it.
        binding.closeButton.setOnClickListener(v -> finish());
        binding.policyLayout.setOnClickListener(v -> openWebPage("privacy"));
        binding.termsLayout.setOnClickListener(v -> openWebPage("terms"));
        try {
            binding.versionName.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the version label keeps the text it had after inflation.
            e.printStackTrace();
        }
    }

    /**
     * type is "privacy" or "terms", as WebViewActivity reads it.
     */
    public final void openWebPage(String type) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }
}
