/*
 * Turns system broadcasts into EventBus events: screen on and off, unlock, home and recent-apps
 * key presses, network changes with Wi-Fi connect and disconnect transitions, and package installs
 * and removals. register must be called with the Application. It initializes NetworkStateManager,
 * records the starting network type and registers two receivers. The system receiver keeps
 * lastNetworkType between broadcasts, so it posts Wi-Fi events only when type 12288 is entered or
 * left.
 */
package app.services;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

import com.renlavia.app.cleaner.MyApp;

import app.events.AppAddedEvent;
import app.events.AppRemovedEvent;
import org.greenrobot.eventbus.EventBus;
import app.events.HomeKeyEvent;
import app.events.NetworkChangedEvent;
import app.events.RecentAppsEvent;
import app.events.ScreenOffEvent;
import app.events.ScreenOnEvent;
import app.events.UserPresentEvent;
import app.events.WifiConnectedEvent;
import app.events.WifiDisconnectedEvent;

public class SystemStateWatcher {

    public static SystemStateWatcher instance = null;

    /**
     * Creation is synchronized on the class, so concurrent first calls share one instance.
     */
    public static SystemStateWatcher getInstance() {
        synchronized (SystemStateWatcher.class) {
            if (instance == null) {
                instance = new SystemStateWatcher();
            }
        }
        return instance;
    }

    public void register(Application app) {
        // 启动网络状态管理
        NetworkStateManager.getInstance().init(app);
        // Sets the baseline for the first connectivity broadcast; without it the field starts at
        // zero, and a network of type 12288 already up at start would post a connect event.
        lastNetworkType = NetworkStateManager.getInstance().getNetworkType();
        // 注册系统事件广播接收器
        SystemEventReceiver systemReceiver = new SystemEventReceiver();
        IntentFilter systemFilter = new IntentFilter();
        systemFilter.setPriority(Integer.MAX_VALUE);
        systemFilter.addAction(Intent.ACTION_SCREEN_ON);
        systemFilter.addAction(Intent.ACTION_SCREEN_OFF);
        systemFilter.addAction(Intent.ACTION_USER_PRESENT);
        systemFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        systemFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        // Each call registers new receiver objects, so calling register twice delivers every event
        // twice.
        app.registerReceiver(systemReceiver, systemFilter, Context.RECEIVER_EXPORTED);

        // 注册应用安装卸载广播接收器
        PackageEventReceiver packageReceiver = new PackageEventReceiver();
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: data URI, and a filter with these actions but no
        // data scheme would not match them.
        packageFilter.addDataScheme("package");

        app.registerReceiver(packageReceiver, packageFilter, Context.RECEIVER_EXPORTED);
    }

    /**
     * Holds the network type seen at the previous connectivity broadcast, or at register; only
     * SystemEventReceiver reads and updates it.
     */
    public int lastNetworkType;

    public class SystemEventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d("SystemStateWatcher", "action: " + action);
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                EventBus.getDefault().post(new ScreenOnEvent());
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                EventBus.getDefault().post(new ScreenOffEvent());
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                Log.d("SystemStateWatcher", "SCREEN_UNLOCK");
                EventBus.getDefault().post(new UserPresentEvent());
            } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                // The reason extra tells home presses apart from recent-apps presses; any other
                // reason, or none, posts nothing.
                String reason = intent.getStringExtra("reason");
                if ("homekey".equals(reason)) {
                    Log.d("SystemStateWatcher", "点击home键");
                    EventBus.getDefault().post(new HomeKeyEvent());
                    // Besides the posted event, the application object is told about the home key
                    // directly.
                    MyApp.instance.onHomeKeyPressed();
                } else if ("recentapps".equals(reason)) {
                    Log.d("SystemStateWatcher", "点击任务键");
                    EventBus.getDefault().post(new RecentAppsEvent());
                }
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                // Refreshed before any read, so the logged label, the posted event and the
                // comparison below all see the new state.
                NetworkStateManager.getInstance().refreshNetwork();
                Log.d("SystemStateWatcher", "网络状态变化 - <NetType>" + NetworkStateManager.getInstance().getNetworkLabel() + ", <NetName>" + NetworkStateManager.getInstance().getNetworkName());
                EventBus.getDefault().post(new NetworkChangedEvent(NetworkStateManager.getInstance().getNetworkType(), NetworkStateManager.getInstance().getNetworkName()));
                // For example, a previous type of 12288 and any other type now posts
                // WifiDisconnectedEvent; any other type before and 12288 now posts
                // WifiConnectedEvent; an unchanged type posts only NetworkChangedEvent.
                if (NetworkStateManager.getInstance().getNetworkType() == 12288) {
                    // WiFi 已连接
                    if (lastNetworkType != 12288) {
                        // 之前不是 WiFi，现在连接了 WiFi
                        Log.i("SystemStateWatcher", "Wifi连接");
                        EventBus.getDefault().post(new WifiConnectedEvent());
                    }
                } else {
                    if (lastNetworkType == 12288) {
                        // 之前是 WiFi，现在断开了 WiFi
                        Log.i("SystemStateWatcher", "Wifi连接断开");
                        EventBus.getDefault().post(new WifiDisconnectedEvent());
                    }
                }
                // Stored after the comparison, so the next broadcast compares against this one.
                lastNetworkType = NetworkStateManager.getInstance().getNetworkType();
            }
        }
    }

    public class PackageEventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d("SystemStateWatcher", "action: " + action);
            // The events carry no package name, and an app update, which the system reports as a
            // removal and then an addition, posts both.
            if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                EventBus.getDefault().post(new AppAddedEvent());
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                EventBus.getDefault().post(new AppRemovedEvent());
            }
        }
    }

}
