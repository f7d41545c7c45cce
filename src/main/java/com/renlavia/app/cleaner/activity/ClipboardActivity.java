/*
 * Shows the text items of the system clipboard's primary clip in a list, lets the user open one in
 * a full-text preview, and can empty the clipboard. On create, the views are set up first and then
 * loadClipboardItems reads the clipboard. When it finds text items, it fills the adapter, shows
 * the count in the title and reveals the content. When it finds none, it opens the result screen
 * and closes itself. pendingCount carries the last shown item count from one load to the next, so
 * the load that follows a clear reports how many items were removed, and analytics events are
 * logged on entry, on back and on leaving for the result screen.
 */
package com.renlavia.app.cleaner.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlavia.app.cleaner.BaseActivity;
import com.renlavia.app.cleaner.MyApp;
import com.renlavia.app.cleaner.R;
import com.safedk.android.utils.Logger;

import app.cleaner.binding.ActivityClipboardBinding;
import app.cleaner.binding.ClipboardItemBinding;
import app.constants.StringConstants;
import app.cleaner.model.ClipItemHolder;
import app.cleaner.util.AnalyticsLogger;
import app.cleaner.util.CleanPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClipboardActivity extends BaseActivity {

    /**
     * Starts the given activity after writing a fixed debug log line; a null intent is ignored, so
     * callers need not check it.
     */
    public static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Opens the tapped clip in ClipboardViewActivity, passing its text as a plain string and this
     * screen's name as the source. The text is never null here, because loadClipboardItems keeps
     * only items with non-blank text.
     */
    public class ClipOpenListener implements ItemClickListener {

        public ClipOpenListener() {
        }

        @Override
        public void onItemClick(ClipItemHolder clipItem) {
            Intent intent = new Intent(ClipboardActivity.this, ClipboardViewActivity.class);
            intent.putExtra(StringConstants.KEY_CLIP_TEXT, clipItem.getItem().getText().toString());
            intent.putExtra("from", "ClipboardActivity");
            startActivityLogged(ClipboardActivity.this, intent);
        }
    }

    /**
     * Holds the list being shown and the one click listener handed to every view holder it
     * creates; setItems replaces the list whole rather than editing it in place.
     */
    public static class ClipboardAdapter extends RecyclerView.Adapter {
        public List<ClipItemHolder> items;

        public ItemClickListener listener;

        /**
         * Holder positions map straight onto indices of items, so the list must not change without
         * a matching notify call.
         */
        public void bind(ClipboardViewHolder clipboardViewHolder, int i) {
            clipboardViewHolder.bindItem(this.items.get(i));
        }

        @Override
        public ClipboardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated without a parent view, so the row is created detached and RecyclerView
            // attaches it itself.
            return new ClipboardViewHolder(ClipboardItemBinding.inflate(LayoutInflater.from(viewGroup.getContext())), this.listener);
        }

        /**
         * Swaps in the new list by reference, not a copy, and redraws every row.
         */
        public void setItems(List<ClipItemHolder> list) {
            this.items = list;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            List<ClipItemHolder> list = this.items;
            // A null list, before the first setItems, counts as zero rows.
            return list == null ? 0 : list.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bind((ClipboardViewHolder) viewHolder, i);
        }

        public ClipboardAdapter(ItemClickListener itemClickListener) {
            this.listener = itemClickListener;
        }
    }

    public interface ItemClickListener {
        void onItemClick(ClipItemHolder clipItem);
    }

    /**
     * Keeps the clip currently bound, so a click on the row reports whatever item was last bound,
     * even after the holder is recycled for another position.
     */
    public static class ClipboardViewHolder extends RecyclerView.ViewHolder {
        public ClipItemHolder item;
        public ClipboardItemBinding binding;

        /**
         * An inner class, so onClick reads the enclosing holder's item field at click time rather
         * than the item present when the handler was made; a null listener makes clicks do
         * nothing.
         */
        public class ItemClickHandler implements View.OnClickListener {
            public final ItemClickListener listener;

            public ItemClickHandler(ItemClickListener itemClickListener) {
                this.listener = itemClickListener;
            }

            @Override
            public void onClick(View view) {
                ItemClickListener clickListener = listener;
                if (clickListener != null) {
                    clickListener.onItemClick(item);
                }
            }
        }

        /**
         * The click handler is attached once here; later binds change only item, not the listener.
         */
        public ClipboardViewHolder(ClipboardItemBinding clipboardItemBinding, ItemClickListener listener) {
            super(clipboardItemBinding.getRoot());
            this.binding = clipboardItemBinding;
            this.itemView.setOnClickListener(new ItemClickHandler(listener));
        }

        public void bindItem(ClipItemHolder clipItem) {
            this.item = clipItem;
            this.binding.titleText.setText(clipItem.getItem().getText());
        }
    }

    /**
     * pendingCount is -1 until a load finds items. It then holds that item count, e.g. 3, and is
     * reset to -1 once the result screen is opened.
     */
    public ClipboardAdapter adapter;
    public ActivityClipboardBinding binding;
    public int pendingCount = -1;

    /**
     * Puts an empty plain-text clip on the clipboard, then reloads; with no non-blank text left,
     * the reload goes to the result screen and finishes this activity. Any exception while setting
     * the clip is printed, and the reload still runs.
     */
    public void clearClipboard() {
        ClipboardManager clipboardManager = (ClipboardManager) MyApp.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            try {
                clipboardManager.setPrimaryClip(clipboardManager.getPrimaryClip());
                clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        loadClipboardItems();
    }

    /**
     * Must run before loadClipboardItems, which writes into adapter and binding. The back icon
     * goes through onBackPressed so its analytics event is logged, and the delete text calls
     * clearClipboard.
     */
    public final void initViews() {
        binding.titleText.setText(R.string.clipboard_str);
        binding.titleBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        adapter = new ClipboardAdapter(new ClipOpenListener());

        binding.clipboardRecycler.setLayoutManager(new LinearLayoutManager(this));
        binding.clipboardRecycler.setAdapter(adapter);
        binding.clipboardDeleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearClipboard();
            }
        });
    }

    /**
     * Hides the content before reading, so it reappears only when at least one item is found.
     */
    public final void loadClipboardItems() {
        setContentVisible(false);
        ClipboardManager clipboardManager = (ClipboardManager) MyApp.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        ArrayList arrayList = new ArrayList<>();
        // Each check guards a later call: a missing service, no primary clip or a clip with zero
        // items all leave the list empty.
        if (clipboardManager != null && clipboardManager.getPrimaryClip() != null && clipboardManager.hasPrimaryClip() && clipboardManager.getPrimaryClip().getItemCount() > 0) {
            for (int i = 0; i < clipboardManager.getPrimaryClip().getItemCount(); i++) {
                ClipData.Item itemAt = clipboardManager.getPrimaryClip().getItemAt(i);
                CharSequence text = itemAt.getText();
                // Items whose text is null, empty or only whitespace are skipped, e.g. an item
                // holding only a URI or only spaces.
                if (text != null && !text.toString().isEmpty() && text.toString().trim().length() > 0) {
                    arrayList.add(new ClipItemHolder(itemAt));
                }
            }
        }
        // When items are found, their count is kept in pendingCount so that a later empty load can
        // report it.
        if (arrayList.size() > 0) {
            adapter.setItems(arrayList);
            pendingCount = arrayList.size();
            setTitleCount(arrayList.size());
            setContentVisible(true);
            return;
        }
        // Nothing to show. If an earlier load in this activity showed items, e.g. 3 before the
        // user cleared, the result screen gets 3; on a first load that finds nothing, pendingCount
        // is still -1 and the result gets 0. Either way the count is reset and the activity
        // finishes.
        int count = pendingCount;
        if (count > 0) {
            openResult(count);
            pendingCount = -1;
        } else {
            openResult(0L);
            pendingCount = -1;
        }
        finish();
    }

    /**
     * Logs the source screen, then opens ResultActivity with type 7 and the count as a long under
     * key_value; the int count passed by loadClipboardItems is widened to long.
     */
    public final void openResult(long count) {
        Map<String, Object> params = new HashMap<>();
        params.put("toResult", from);
        AnalyticsLogger.getInstance().logEvent("ClipboardActivity_toResult", params);
        Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtra("key_type", 7);
        intent.putExtra("key_value", count);
        intent.putExtra("from", "ClipboardActivity");
        startActivityLogged(this, intent);
    }

    /**
     * Logs the source before the default back handling finishes the activity.
     */
    @Override
    public void onBackPressed() {
        Map<String, Object> params = new HashMap<>();
        params.put("onBackPress", from);
        AnalyticsLogger.getInstance().logEvent("ClipboardActivity_back", params);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityClipboardBinding inflate = ActivityClipboardBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        setContentView(inflate.getRoot());
        // from is overwritten only when the intent carries it; otherwise the inherited field keeps
        // its current value.
        if (getIntent().hasExtra("from")) {
            from = getIntent().getStringExtra("from");
        }
        // initViews must come first because loadClipboardItems uses adapter and binding. The load
        // may already finish the activity, yet the event and the saved clean date below are still
        // recorded.
        initViews();
        loadClipboardItems();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("from", from);
        AnalyticsLogger.getInstance().logEvent("ClipboardActivity", params);
        CleanPrefs.saveLastClipboardCleanDate();
    }

    /**
     * Renders the count larger than the rest of the title. The leading characters, as many as the
     * count has digits, are set to 28 dip and the remainder to 18 dip; e.g. count 12 sizes
     * characters 0 to 2 at 28. This relies on the formatted string starting with the number.
     */
    public final void setTitleCount(int count) {
        String string = MyApp.instance.getResources().getString(R.string.clipboard_title_tv_str, count);
        SpannableString spannableString = new SpannableString(string);
        String valueOf = String.valueOf(count);
        spannableString.setSpan(new AbsoluteSizeSpan(28, true), 0, valueOf.length(), 17);
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), valueOf.length(), string.length(), 17);
        binding.clipboardTitleText.setText(spannableString);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the hidden views keep their space in the layout.
     */
    public final void setContentVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        binding.clipboardTitleText.setVisibility(visibility);
        binding.clipboardTitleIcon.setVisibility(visibility);
        binding.clipboardContentText.setVisibility(visibility);
        binding.clipboardRecycler.setVisibility(visibility);
        binding.clipboardBottomBg.setVisibility(visibility);
        binding.clipboardDeleteText.setVisibility(visibility);
    }
}
