/*
 * Shows a transparent-themed guide dialog whose image, title and text are chosen by a type string:
 * "clean", "photo", "largeFile", "appManager" or "clipboard". The quit button logs a
 * "quiteDialogButtonClick" analytics event under the key "quite", dismisses the dialog and then
 * calls the listener. The agree button logs the same event under the key "agree", launches the
 * activity that matches the type with the extra "from" set to "QuiteGuide", and then dismisses.
 * setupViews runs from onCreate after the layout is set, because it looks up views in that layout.
 */
package app.cleaner.guide;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavia.app.cleaner.R;
import com.renlavia.app.cleaner.activity.AppsManagerActivity;
import com.renlavia.app.cleaner.activity.CleanActivity;
import com.renlavia.app.cleaner.activity.ClipboardActivity;
import com.renlavia.app.cleaner.activity.LargeFileActivity;
import com.renlavia.app.cleaner.activity.SimilarPhotoActivity;
import com.safedk.android.utils.Logger;

import app.cleaner.util.AnalyticsLogger;

import java.util.HashMap;

public class QuiteGuideDialog extends Dialog {

    public Context context;
    public QuiteGuideListener listener;
    /**
     * Compared with equals both in setupViews and in the agree handler, so the same five values
     * drive the content and the launch target. Matching is case-sensitive.
     */
    public String type;

    public QuiteGuideDialog(Context context, String type, QuiteGuideListener listener) {
        super(context, R.style.Dialog_Transparent);
        this.context = context;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dailog_quite);
        setupViews();
    }

    public final void setupViews() {
        ImageView imgIv = findViewById(R.id.imgIv);
        TextView titleTv = findViewById(R.id.titleTv);
        TextView contentTv = findViewById(R.id.contentTv);
        // A type that matches none of the branches leaves the image and texts as the layout
        // defines them.
        if ("clean".equals(type)) {
            imgIv.setImageResource(R.mipmap.junk_clean_pms_icon);
            titleTv.setText(R.string.clean_activity_title_str);
            contentTv.setText(R.string.junk_clean_guide_desc);
        } else if ("photo".equals(type)) {
            imgIv.setImageResource(R.mipmap.similar_photo);
            titleTv.setText(R.string.photo_guide_title);
            contentTv.setText(R.string.photo_guide_desc);
        } else if ("largeFile".equals(type)) {
            imgIv.setImageResource(R.mipmap.large_files_pms_icon);
            titleTv.setText(R.string.large_file_guide_title);
            contentTv.setText(R.string.large_file_guide_desc);
        } else if ("appManager".equals(type)) {
            imgIv.setImageResource(R.mipmap.app_manager_icon);
            titleTv.setText(R.string.app_manager_guide_title);
            contentTv.setText(R.string.app_manager_guide_desc);
        } else if ("clipboard".equals(type)) {
            imgIv.setImageResource(R.mipmap.clipboard_icon);
            titleTv.setText(R.string.clipboard_guide_title);
            contentTv.setText(R.string.clipboard_guide_desc);
        }
        findViewById(R.id.quiteBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map holds one entry, keyed by the button and valued with the type, so
                // analytics can tell the two buttons apart under one event name.
                HashMap<String, String> map = new HashMap<>();
                map.put("quite", type);
                AnalyticsLogger.getInstance().logEvent("quiteDialogButtonClick", map);
                dismiss();
                // The listener runs after dismiss, so the caller acts once the dialog is already
                // closing. The listener must be non-null by the time the button is tapped.
                listener.onGuideAction();
            }
        });
        findViewById(R.id.agreeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("agree", type);
                        AnalyticsLogger.getInstance().logEvent("quiteDialogButtonClick", map);
                        Intent intent = new Intent();
                        if ("clean".equals(type)) {
                            intent.setClass(context, CleanActivity.class);
                        } else if ("photo".equals(type)) {
                            intent.setClass(context, SimilarPhotoActivity.class);
                        } else if ("largeFile".equals(type)) {
                            intent.setClass(context, LargeFileActivity.class);
                        } else if ("appManager".equals(type)) {
                            intent.setClass(context, AppsManagerActivity.class);
                        } else if ("clipboard".equals(type)) {
                            intent.setClass(context, ClipboardActivity.class);
                        }
                        // Tags the launch source so the started activity can see that it came from
                        // this guide.
                        intent.putExtra("from", "QuiteGuide");
                        // The activity is started from the dialog's context before the dialog is
                        // dismissed.
                        startActivitySafely(context, intent);
                        dismiss();
            }
        });

    }

    // Logs the call for SafeDK before starting the activity
    private static void startActivitySafely(Context context, Intent intent) {
        // The debug entry is written before the null check, so it is logged even when no activity
        // is started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }


    /**
     * Callback the quit button uses to hand control back to the caller after the dialog is
     * dismissed.
     */
    public interface QuiteGuideListener {

        void onGuideAction();

    }

}
