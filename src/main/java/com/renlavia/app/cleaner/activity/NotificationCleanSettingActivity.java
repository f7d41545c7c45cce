/*
 * Shows a settings screen with a master switch and two app lists, both fed from one
 * AppListViewModel: whitelisted apps on top and the remaining apps below. onCreate binds the
 * layout, obtains the view model, builds both adapters, wires the switch and an observer on
 * loaded, then asks the view model to refresh. Whenever loaded turns true, both adapters are
 * refilled from the view model's current lists. Ticking or unticking a row writes straight to the
 * view model's whitelist, and pressing back logs the switch state and whitelist size before
 * leaving.
 */
package com.renlavia.app.cleaner.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlavia.app.cleaner.BaseActivity;
import com.renlavia.app.cleaner.R;

import app.cleaner.util.AnalyticsLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.cleaner.storage.AppListViewModel;

import app.cleaner.model.LazyLabel;

import app.cleaner.binding.ListScreenBinding;
import app.cleaner.binding.CheckableItemBinding;

public class NotificationCleanSettingActivity extends BaseActivity {
    // View bindings
    public ListScreenBinding binding;
    public AppListViewModel viewModel;

    // List adapters
    public SettingAdapter listAdapter;
    /**
     * Both adapters hold the same view model, so a checkbox in either list adds to or removes from
     * the same whitelist.
     */
    public SettingAdapter secondListAdapter;

    /**
     * Initialize the data binding and set up the UI
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Initialize data binding
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notification_clean_setting);
        binding.setLifecycleOwner(this);
        setContentView(binding.getRoot());

        // Initialize the ViewModel
        viewModel = new ViewModelProvider(this).get(AppListViewModel.class);
        binding.setViewModel(viewModel);
        
        // Get source parameter from intent for analytics
        from = getIntent().getStringExtra("from");

        // Set up UI components
        setupTitleBar();
        // setupRecyclerViews must run before bindViewModel, because the observer registered there
        // writes into both adapters, which must already exist.
        setupRecyclerViews();
        bindViewModel();
        
        // Load app data
        viewModel.refreshApps();
        
        // Log analytics
        Map<String, String> params = new HashMap<>();
        params.put("from", from);
        AnalyticsLogger.getInstance().logEvent(
            "NotificationCleanSettingActivity", 
            params
        );
    }

    /**
     * Setup the title bar with back button
     */
    private void setupTitleBar() {
        View backButton = findViewById(R.id.title_back_img);
        TextView title = findViewById(R.id.title_title_tv);
        
        // Both title views are looked up by id rather than through the binding; if either one is
        // missing, neither the back action nor the title text is set.
        if (backButton != null && title != null) {
            backButton.setOnClickListener(v -> finish());
            title.setText(getString(R.string.notifications_settings_str));
        }
    }
    
    /**
     * Set up the two recycler views with appropriate adapters and spacing
     */
    private void setupRecyclerViews() {
        // The spacing is split in half between neighbouring rows: with a value of 8 px, the first
        // row gets 4 px below, the last row 4 px above, and middle rows 4 px on each side, so
        // every gap between two rows totals 8 px.
        int itemSpacing = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        
        // Setup top list
        listAdapter = new SettingAdapter(viewModel);
        binding.recyclerTop.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerTop.setAdapter(listAdapter);
        binding.recyclerTop.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, 
                    RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int lastPosition = parent.getAdapter().getItemCount() - 1;
                
                // A one-item list takes this branch, since position 0 is tested before
                // lastPosition, so that row gets only bottom spacing; a view with no adapter
                // position (-1) falls to the last branch.
                if (position == 0) {
                    outRect.bottom = itemSpacing / 2;
                } else if (position == lastPosition) {
                    outRect.top = itemSpacing / 2;
                } else {
                    outRect.top = itemSpacing / 2;
                    outRect.bottom = itemSpacing / 2;
                }
            }
        });

        // Setup bottom list
        secondListAdapter = new SettingAdapter(viewModel);
        binding.recyclerBottom.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerBottom.setAdapter(secondListAdapter);
        // Same half-spacing rule as the top list, applied by a separate decoration instance.
        binding.recyclerBottom.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, 
                    RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int lastPosition = parent.getAdapter().getItemCount() - 1;
                
                if (position == 0) {
                    outRect.bottom = itemSpacing / 2;
                } else if (position == lastPosition) {
                    outRect.top = itemSpacing / 2;
                } else {
                    outRect.top = itemSpacing / 2;
                    outRect.bottom = itemSpacing / 2;
                }
            }
        });
    }
    
    /**
     * Bind view model to UI components and set up observers
     */
    private void bindViewModel() {
        // Set initial switch state
        binding.toggleSwitch.setChecked((Boolean) viewModel.whitelistEnabled.getValue());
        
        // Set up switch listener
        binding.toggleSwitch.setOnCheckedChangeListener(this::onSwitchChanged);
        
        // Observe loading state to update UI once data is loaded
        viewModel.loaded.observe(this, (Observer<Boolean>) this::onDataLoaded);
    }
    
    /**
     * Handle preference toggle switch changes
     */
    public final void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // Only update when the user changes the switch (not when set programmatically)
        if (buttonView.isPressed()) {
            // Only the whitelist-enabled flag is written here; the two lists are not refilled by
            // the switch, only when loaded next changes.
            viewModel.setWhitelistEnabled(isChecked);
        }
    }
    
    /**
     * Handle data loading completion
     */
    public final void onDataLoaded(Boolean isLoaded) {
        // isLoaded is unboxed, so the observer expects loaded to carry a non-null value; a false
        // value leaves both lists as they were.
        if (isLoaded) {
            // Populate both lists when data is loaded
            listAdapter.setItems((List) viewModel.whitelistedApps.getValue());
            secondListAdapter.setItems((List) viewModel.otherApps.getValue());
        }
    }

    @Override
    public void onBackPressed() {
        // Log settings state for analytics
        Map<String, String> params = new HashMap<>();
        // The switch's displayed state is logged, not the view model value.
        params.put("isOpenSetting", String.valueOf(binding.toggleSwitch.isChecked()));
        // whitelistedApps must already hold a list when back is pressed, since its size is taken
        // directly.
        params.put("enableAppsSize", String.valueOf(((List) viewModel.whitelistedApps.getValue()).size()));
        AnalyticsLogger.getInstance().logEvent(
            "NotificationCleanSettingActivity", 
            params
        );
        // Both values are logged before super.onBackPressed, so the event is recorded before the
        // screen is left.
        super.onBackPressed();
    }
    
    /**
     * ViewHolder for app items in the settings list
     */
    public static class SettingViewHolder extends RecyclerView.ViewHolder
            implements CompoundButton.OnCheckedChangeListener {
        public CheckableItemBinding binding;
        public AppListViewModel viewModel;
        /**
         * The item currently shown; it stays null until the first bind, and checkbox changes made
         * while it is null are ignored.
         */
        public LazyLabel item;

        public SettingViewHolder(CheckableItemBinding binding, AppListViewModel viewModel) {
            super(binding.getRoot());
            this.binding = binding;
            // The listener is attached once per holder rather than on every bind, so at change
            // time it must read the current item from the field.
            this.binding.checkBox.setOnCheckedChangeListener(this);
            this.viewModel = viewModel;
        }

        public void bind(LazyLabel item) {
            this.item = item;
            binding.setItem(item);
            // executePendingBindings applies the new item to the row immediately instead of on the
            // next frame, so a recycled row does not briefly show the previous app.
            binding.executePendingBindings();
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unlike the page switch, this listener does not check isPressed, so every change of
            // the box's checked state while an item is bound updates both the item and the
            // whitelist.
            if (item != null) {
                item.setEnabled(isChecked);
                
                if (isChecked) {
                    viewModel.addToWhitelist(item);
                } else {
                    // Adding passes the whole item, while removal is keyed only by the item's
                    // path.
                    viewModel.removeFromWhitelist(item.getPath());
                }
            }
        }
    }
    
    /**
     * Adapter for app list items
     */
    public static class SettingAdapter extends RecyclerView.Adapter {
        /**
         * Adapter-owned list, refilled by setItems; item count and binding read only from this
         * list.
         */
        public List items = new ArrayList();
        public AppListViewModel viewModel;

        public SettingAdapter(AppListViewModel viewModel) {
            this.viewModel = viewModel;
        }

        public void bindItem(SettingViewHolder holder, int position) {
            // The cast requires every element passed to setItems to be a LazyLabel.
            holder.bind((LazyLabel) items.get(position));
        }

        @Override
        public SettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CheckableItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.notification_cleaner_setting_item,
                parent, 
                false
            );
            // The row is inflated with attachToRoot false because RecyclerView attaches item views
            // itself.
            return new SettingViewHolder(binding, viewModel);
        }

        public void setItems(List newItems) {
            // Clearing and then adding keeps the same list object; passing this adapter's own
            // items list as newItems would empty it before the copy.
            items.clear();
            items.addAll(newItems);
            // Every row is redrawn because no per-item change is tracked.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((SettingViewHolder) holder, position);
        }
    }
}
