/*
 * Shows the notifications gathered by the notification listener service and lets the user open one
 * or clear them all. onCreate builds the list and buttons, then binds to the service; the
 * connection stores the service in this activity, observes its notification LiveData, copies each
 * update into the adapter and posts an empty-state refresh to the main-thread handler. Clearing or
 * removing mutates the service's list in place and reposts it, keeping the ongoing clean
 * notification in step. Each onResume checks listener access, showing a reused tips dialog until
 * it is granted and dismissing it shortly after.
 */
package com.renlavia.app.cleaner.activity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlavia.app.cleaner.BaseActivity;
import com.renlavia.app.cleaner.R;
import com.renlavia.app.cleaner.service.NotificationListenerInterceptService;
import com.renlavia.app.cleaner.utils.permission.RequestPermissionTag;
import com.renlavia.app.cleaner.utils.permission.RequestPermissionTipsDialog;
import com.safedk.android.utils.Logger;

import app.notify.NotificationHelper;

import model.AppItem;

import app.cleaner.util.AnalyticsLogger;
import app.cleaner.util.AppInfoManager;
import app.cleaner.util.PermissionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


import data.CleanStatistics;

import app.ads.BackNavigator;

import app.cleaner.binding.ActivityNotificationCleanerBinding;
import app.cleaner.binding.NotificationCleanItemBinding;

public class NotificationCleanerActivity extends BaseActivity {
    // View binding
    public ActivityNotificationCleanerBinding binding;
    
    // Service and connection
    public NotificationListenerInterceptService service;
    /**
     * Created in bindNotificationService during onCreate and released in onDestroy, which relies
     * on it having been set.
     */
    public ServiceConnection serviceConnection;
    
    // Components
    public NotificationAdapter adapter;
    /**
     * Bound to the main looper, so the posted empty-state updates and the delayed dialog dismissal
     * run on the UI thread.
     */
    public Handler handler;
    /**
     * Kept across resumes so one dialog instance is reused while permission is missing, then
     * dropped once it is dismissed.
     */
    public RequestPermissionTipsDialog permissionDialog;

    /**
     * Static accessors let NotificationServiceConnection and EmptyStateRunnable reach this
     * activity's fields.
     */
    public static NotificationListenerInterceptService getService(NotificationCleanerActivity activity) {
        return activity.service;
    }

    /**
     * Returns the service it stored so the caller can chain on it.
     */
    public static NotificationListenerInterceptService setService(NotificationCleanerActivity activity,
            NotificationListenerInterceptService service) {
        activity.service = service;
        return service;
    }

    public static NotificationAdapter getAdapter(NotificationCleanerActivity activity) {
        return activity.adapter;
    }

    /**
     * Reached from EmptyStateRunnable on the main handler with the emptiness of the most recently
     * observed list.
     */
    public static void updateEmptyState(NotificationCleanerActivity activity, boolean isEmpty) {
        activity.setEmptyView(isEmpty);
    }
    
    @Override
    public void onCreate(Bundle inState) {
        super.onCreate(inState);
        
        // Initialize view binding
        binding = ActivityNotificationCleanerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        
        // Initialize utility components
        handler = new Handler(Looper.getMainLooper());
        // The caller's source tag is reused in the open event below and in the clean button's
        // result event.
        from = getIntent().getStringExtra("from");
        
        // Set up UI
        setupViews();
        
        // Bind to notification service
        bindNotificationService();
        
        BackNavigator.preload();
        
        // Log analytics event
        Map<String, String> params = new HashMap<>();
        params.put("from", from);
        AnalyticsLogger.getInstance().logEvent(
            "NotificationCleanerActivity", 
            params
        );
    }
    
    /**
     * Set up all UI components and listeners
     */
    private void setupViews() {
        // Set up the notifications list
        int itemSpacing = getResources().getDimensionPixelOffset(R.dimen.dp_32);
        // The adapter starts empty and without a service; it receives both with the first
        // notification update from the connection.
        adapter = new NotificationAdapter(this);
        binding.nCleanerRcy.setLayoutManager(new LinearLayoutManager(this));
        binding.nCleanerRcy.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, 
                    RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int lastPosition = parent.getAdapter().getItemCount() - 1;
                
                // Only the first row gets top spacing and only the last gets bottom spacing, so
                // rows sit flush vertically: with 32 px, a three-row list has 32 px above row 0,
                // 32 px below row 2 and 32 px left and right of every row. A single row counts as
                // first, so it gets only the top gap.
                if (position == 0) {
                    outRect.top = itemSpacing;
                } else if (position == lastPosition) {
                    outRect.bottom = itemSpacing;
                }
                
                outRect.left = outRect.right = itemSpacing;
            }
        });
        binding.nCleanerRcy.setAdapter(adapter);
        
        // Set up clean all button
        binding.nCleanerCleanBtn.setOnClickListener(new View.OnClickListener() {
            // Logs the call, then starts the activity if an intent is given
            public void startActivityLogged(Context context, Intent intent) {
                // The call is logged before the null check, so a null intent is still logged but
                // nothing is started.
                Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
                if (intent == null) {
                    return;
                }
                context.startActivity(intent);
            }

            @Override
            public void onClick(View view) {
                // Get notification count before clearing
                int count = service.getNotifications().getValue().size();
                
                // Clear all notifications
                clearAll(service);
                // clearAll does not empty the adapter's own copy; the screen has already been
                // switched to its empty view by clearAll.
                adapter.notifyDataSetChanged();
                
                // Log analytics
                Map<String, String> params = new HashMap<>();
                params.put("toResult", from);
                AnalyticsLogger.getInstance().logEvent(
                    "NotificationCleanerActivity_toResult", 
                    params
                );
                
                // Navigate to result screen
                Intent intent = new Intent(NotificationCleanerActivity.this, ResultActivity.class);
                intent.putExtra("key_type", 5);
                // The count read before clearAll is passed as a long, since clearAll empties the
                // very list it was read from.
                intent.putExtra("key_value", (long) count);
                intent.putExtra("from", "NotificationCleanerActivity");
                startActivityLogged(NotificationCleanerActivity.this, intent);
                // finish closes this screen, so leaving the result screen does not come back to
                // the emptied list.
                finish();
            }
        });
        
        // Set up settings button
        binding.nCleanerSettingIcon.setOnClickListener(new View.OnClickListener() {
            // Logs the call, then starts the activity if an intent is given
            public void startActivityLogged(Context context, Intent intent) {
                // Logs the call, then starts the given intent; a null intent is logged and
                // ignored.
                Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
                if (intent == null) {
                    return;
                }
                context.startActivity(intent);
            }

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NotificationCleanerActivity.this, NotificationCleanSettingActivity.class);
                intent.putExtra("from", "NotificationCleanerActivity");
                // No finish here, so returning from settings lands back on this list.
                startActivityLogged(NotificationCleanerActivity.this, intent);
            }
        });
        
        // Set up back button
        binding.titleBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title back button goes through onBackPressed, so it logs and shows
                // BackNavigator exactly like the system back key.
                onBackPressed();
            }
        });
    }
    
    @Override
    public void onBackPressed() {
        // Log analytics
        AnalyticsLogger.getInstance().logEvent(
            "NotificationCleanerActivity_back", 
            null
        );
        
        super.onBackPressed();
        // BackNavigator.show is called after super.onBackPressed, and the back event has been
        // logged before either.
        BackNavigator.show(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the bindService call made in onCreate, using the same connection object.
        unbindService(serviceConnection);
    }

    @Override
    public void onResume() {
        // Permission is rechecked on every resume, so coming back from the system settings screen
        // either dismisses the dialog or shows it again.
        super.onResume();
        
        // Check notification permission
        checkPermission();
    }
    
    /**
     * Check if notification permission is granted, and show dialog if needed
     * @return true if permission already granted, false if needs to be requested
     */
    public final boolean checkPermission() {
        if (!PermissionUtils.isNotificationListenerEnabled()) {
            // The dialog and its cancel listener are built only once; later resumes without
            // permission show the same instance again.
            if (permissionDialog == null) {
                permissionDialog = new RequestPermissionTipsDialog(RequestPermissionTag.NOTIFICATION_CLEAN);
                permissionDialog.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Log analytics
                        Map<String, String> params = new HashMap<>();
                        params.put("HasPermission", "Cancel");
                        AnalyticsLogger.getInstance().logEvent(
                            "NotificationPermission_cancel", 
                            params
                        );
                        
                        // Handle back
                        onBackPressed();
                    }
                });
            }
            // The dialog is added to the fragment manager under this activity's simple class name.
            permissionDialog.show(getSupportFragmentManager(), NotificationCleanerActivity.class.getSimpleName());
            return false;
        } else {
            // Permission already granted, dismiss dialog if showing
            handler.postDelayed(() -> dismissPermissionDialog(), 400);
            // Returns true at once; the dismissal runs 400 ms later on the main handler and does
            // nothing if no dialog is visible.
            return true;
        }
    }
    
    /**
     * Clear all notifications
     * @param service The notification service instance
     */
    public void clearAll(NotificationListenerInterceptService service) {
        // Statistics are reset before the list is emptied.
        CleanStatistics.reset();

        // The list is emptied in place and posted again as the same object so observers see the
        // change; postValue delivers it later on the main thread, which is why setEmptyView is
        // also called directly below.
        service.getNotifications().getValue().clear();
        service.getPendingIntents().clear();
        service.getNotifications().postValue(service.getNotifications().getValue());

        // Cancel notification and update UI
        NotificationHelper.cancelCleanNotification();
        // The empty view is shown at once rather than waiting for the posted update to arrive.
        setEmptyView(true);
    }

    /**
     * Remove a single notification
     * @param item The notification item to remove
     * @param service The notification service instance
     * @return The position of the removed item
     */
    public int removeNotification(AppItem item, NotificationListenerInterceptService service) {
        // The removal is recorded by id even when the item turns out not to be in the list.
        CleanStatistics.recordRemoval(item.getId());

        // Find the item in the list
        int position = service.getNotifications().getValue().indexOf(item);
        // indexOf gives -1 when the item is absent; then nothing is removed and -1 is returned,
        // but the empty view and clean notification are still refreshed.
        if (position >= 0) {
            service.getNotifications().getValue().remove(position);
            service.getNotifications().postValue(service.getNotifications().getValue());
            // Integer.valueOf passes the id as an object, so a collection with both remove
            // overloads drops the entry equal to the id rather than the element at that index.
            service.getPendingIntents().remove(Integer.valueOf(item.getId()));
        }

        // Update UI based on list state
        boolean isEmpty = service.getNotifications().getValue().isEmpty();
        setEmptyView(isEmpty);

        // Update notification cleaner notification
        if (isEmpty) {
            NotificationHelper.cancelCleanNotification();
        } else {
            // With items left, the clean notification is rebuilt from the remaining list.
            NotificationHelper.showCleanNotification(service.getNotifications().getValue());
        }

        return position;
    }
    
    /**
     * Binds to the notification listener service
     */
    public final void bindNotificationService() {
        // The connection keeps this activity and, once connected, stores the service into it
        // through setService.
        serviceConnection = new NotificationServiceConnection(this);
        
        Intent intent = new Intent(this, NotificationListenerInterceptService.class);
        // BIND_AUTO_CREATE creates the service if it is not already running, so binding succeeds
        // even before any notification has been captured.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }
    
    /**
     * Dismiss the permission request dialog
     */
    public final void dismissPermissionDialog() {
        // All three checks must pass; otherwise the dialog is left as it is and no
        // permission-obtained event is logged.
        if (permissionDialog != null && permissionDialog.isVisible() && permissionDialog.isAdded()) {
            permissionDialog.dismiss();
            // Clearing the field means that a later loss of permission builds a fresh dialog.
            permissionDialog = null;
            
            // Log analytics
            AnalyticsLogger.getInstance().logEvent(
                "NotificationPermission_get", 
                null
            );
        }
    }
    
    /**
     * Update the UI based on whether the notification list is empty
     * @param isEmpty Whether the notification list is empty
     */
    public final void setEmptyView(boolean isEmpty) {
        // Exactly one side is visible at a time: the empty layout, or the list together with the
        // clean button.
        if (isEmpty) {
            binding.noCleanlayout.setVisibility(View.VISIBLE);
            binding.nCleanerCleanBtn.setVisibility(View.GONE);
            binding.nCleanerRcy.setVisibility(View.GONE);
        } else {
            binding.noCleanlayout.setVisibility(View.GONE);
            binding.nCleanerCleanBtn.setVisibility(View.VISIBLE);
            binding.nCleanerRcy.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * ViewHolder for notification items
     */
    public static class NotificationViewHolder extends RecyclerView.ViewHolder {
        public NotificationCleanItemBinding binding;
        public NotificationAdapter adapter;
        /**
         * Set on each bind; the click handler reads the item from the view tag, which is set in
         * the same bind.
         */
        public AppItem item;

        public NotificationViewHolder(NotificationCleanItemBinding binding, NotificationAdapter adapter) {
            super(binding.getRoot());
            this.binding = binding;
            this.adapter = adapter;
        }

        public void bind(AppItem item, NotificationCleanerActivity activity) {
            this.item = item;
            binding.timeTv.setText(item.getTimeText());
            binding.msgTv.setText(item.getContent());
            binding.titleTv.setText(item.getTitle());
            // A bitmap icon carried by the item is used directly; otherwise the icon is loaded by
            // package name.
            if (item.getIcon() != null) {
                binding.img.setImageBitmap(item.getIcon());
            } else {
                AppInfoManager.getInstance().loadIconInto(item.getPackageName(), binding.img);
            }
            // Listeners are reset on every bind, so a recycled holder always acts on the item it
            // now shows.
            itemView.setTag(item);
            itemView.setOnClickListener((view) -> onItemClick(activity, view));
            itemView.setOnLongClickListener(view -> onItemLongClick(view));
        }

        public final void onItemClick(NotificationCleanerActivity activity, View view) {
            AppItem item = (AppItem) view.getTag();

            AnalyticsLogger.getInstance().logEvent("NotificationCleanerActivity_notifyView", null);

            try {
                // Any exception while looking up or sending the stored PendingIntent, for example
                // when none is stored for the id, falls back to launching the item's app.
                PendingIntent pi = (PendingIntent) NotificationAdapter.getService(adapter).getPendingIntents().get(item.getId());
                pi.send();
            } catch (Exception e) {
                AppInfoManager.getInstance().launchApp(item.getPackageName());
            }

            // The item is removed from the service's list, then from the adapter's own copy at
            // its position there before notifyItemRemoved.
            activity.removeNotification(item, NotificationAdapter.getService(adapter));
            // The item is looked up in the adapter's own copy, which still holds it; if it is not
            // found, the adapter is left unchanged.
            int itemPosition = adapter.items.indexOf(item);
            if (itemPosition >= 0) {
                adapter.items.remove(itemPosition);
                adapter.notifyItemRemoved(itemPosition);
            }
        }

        public final boolean onItemLongClick(View view) {
            adapter.onEmptyClick(view);

            // Returning true marks the long press as handled, so no click follows it.
            return true;
        }
    }
    
    /**
     * Adapter for notification items
     */
    public static class NotificationAdapter extends RecyclerView.Adapter {
        /**
         * Adapter-owned copy of the last list passed to setItems; onItemClick also removes entries
         * from it directly.
         */
        public final List items;
        public NotificationCleanerActivity activity;

        /**
         * Null until the first setItems; items only become non-empty through setItems, which sets
         * this at the same time, so a bound row always finds a service here.
         */
        public NotificationListenerInterceptService service;
        
        public NotificationAdapter(NotificationCleanerActivity activity) {
            this.activity = activity;
            this.items = new ArrayList();
        }

        public static NotificationListenerInterceptService getService(NotificationAdapter adapter) {
            return adapter.service;
        }

        /**
         * The elements are copied, so later in-place changes to the service's list do not reach
         * the adapter until the next update.
         */
        public void setItems(List newItems, NotificationListenerInterceptService service) {
            items.clear();
            items.addAll(newItems);
            this.service = service;
            notifyDataSetChanged();
        }

        // No action on long press
        public void onEmptyClick(View view) {}

        public void bindItem(NotificationViewHolder holder, int position) {
            // Each bind passes the owning activity so that the row's click can call
            // removeNotification.
            holder.bind((AppItem) items.get(position), activity);
        }

        @Override
        public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            NotificationCleanItemBinding binding = NotificationCleanItemBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
            );
            return new NotificationViewHolder(binding, this);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((NotificationViewHolder) holder, position);
        }
    }
}
