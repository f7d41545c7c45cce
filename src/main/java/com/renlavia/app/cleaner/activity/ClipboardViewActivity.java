/*
 * Shows the full text of one clipboard item, taken from the intent, with a back icon that closes
 * the screen.
 */
package com.renlavia.app.cleaner.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renlavia.app.cleaner.BaseActivity;

import app.cleaner.binding.ClipboardViewBinding;
import app.constants.StringConstants;

public class ClipboardViewActivity extends BaseActivity {
    public ClipboardViewBinding binding;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.binding = ClipboardViewBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        this.binding.backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardViewActivity.this.finish();
            }
        });
        // A missing text extra is shown as empty text rather than left unset.
        String stringExtra = getIntent().getStringExtra(StringConstants.KEY_CLIP_TEXT);
        TextView textView = this.binding.previewText;
        if (stringExtra == null) {
            stringExtra = "";
        }
        textView.setText(stringExtra);
        // Unlike ClipboardActivity, from is read unconditionally here, so it becomes null when the
        // extra is absent.
        from = getIntent().getStringExtra("from");
    }
}
