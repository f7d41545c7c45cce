/*
 * Tracks the active network as a numeric type code and a display name. init stores the Application
 * and ConnectivityManager and calls refreshNetwork, which classifies the active NetworkInfo with
 * getNetworkTypeCode and then derives networkName from the Wi-Fi SSID, the operator name or a
 * fallback string. getNetworkLabel maps the stored code to a localized label. Call init first,
 * because describeType, updateNetworkName and refreshNetwork use application and
 * connectivityManager.
 */
package app.services;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.renlavia.app.cleaner.R;

public class NetworkStateManager {
    public static NetworkStateManager instance;

    public ConnectivityManager connectivityManager;
    /**
     * Starts as the no-connection code until refreshNetwork runs.
     */
    public int networkType = 805306370;
    public String networkName = null;
    public Application application;

    public static NetworkStateManager getInstance() {
        synchronized (NetworkStateManager.class) {
            // Creation is guarded by the class lock; the instance holds no network data until init
            // is called.
            if (instance == null) {
                instance = new NetworkStateManager();
            }
        }
        return instance;
    }

    public static String getOperatorName(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // The platform returns an empty string when no operator is known; updateNetworkName
            // replaces empty names with a fallback.
            return telephonyManager.getNetworkOperatorName();
        }
        return null;
    }

    public static String getWifiSsid(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return null;
        }
        final WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null) {
            return null;
        }
        // The SSID is passed on exactly as the platform reports it, with no quote stripping or
        // placeholder check.
        return info.getSSID();
    }

    /**
     * 网络类型代码：12288 WiFi，16384 移动网络，16385 2G，16386 3G，16388 4G，16389 5G，
     * 805306369 未知，805306370 无连接
     */
    public static int getNetworkTypeCode(NetworkInfo info) {
        // A null or disconnected NetworkInfo maps to the no-connection code.
        if (info == null || !info.isConnected()) {
            return 805306370;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            if (info.isConnected()) {
                return 12288;
            } else {
                return 805306370;
            }
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            // Mobile subtypes are grouped into generation codes, and any subtype not listed falls
            // through to the generic mobile code 16384. For example, NETWORK_TYPE_HSPAP returns
            // 16386.
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                    return 16388;

                case TelephonyManager.NETWORK_TYPE_NR:
                    return 16389;

                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return 16385;

                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return 16386;

                default:
                    return 16384;
            }
        } else {
            // Transports that are neither Wi-Fi nor mobile get the unknown code.
            return 805306369;
        }
    }

    public String getNetworkName() {
        return networkName;
    }

    public int getNetworkType() {
        return networkType;
    }

    public final String describeType(int code) {
        // Each known code has a string resource. Any other code, including the unknown code
        // 805306369, gets the generic unknown label.
        switch (code) {
            case 12288:
                return application.getString(R.string.network_type_wifi);
            case 16385:
                return application.getString(R.string.network_type_2g);
            case 16386:
                return application.getString(R.string.network_type_3g);
            case 16388:
                return application.getString(R.string.network_type_4g);
            case 16389:
                return application.getString(R.string.network_type_5g);
            case 805306370:
                return application.getString(R.string.network_type_no_connection);
            case 16384:
                return application.getString(R.string.network_type_mobile);
            default:
                return application.getString(R.string.network_type_unknown);
        }
    }

    public String getNetworkLabel() {
        return describeType(networkType);
    }

    public void init(Application app) {
        this.application = app;
        connectivityManager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        refreshNetwork();
    }

    public final void updateNetworkName() {
        // Only the no-connection, Wi-Fi and five mobile codes have dedicated names; everything
        // else gets the generic unknown name.
        if (networkType == 805306370) {
            networkName = application.getString(R.string.network_name_no_connection);
        } else if (networkType == 12288) {
            String ssid = getWifiSsid(application);
            if (TextUtils.isEmpty(ssid)) {
                ssid = application.getString(R.string.network_name_unknown_ssid);
            }
            networkName = ssid;
        } else if (networkType == 16384 ||
                networkType == 16385 ||
                networkType == 16386 ||
                networkType == 16388 ||
                networkType == 16389) {
            String name = getOperatorName(application);
            if (TextUtils.isEmpty(name)) {
                name = application.getString(R.string.network_name_unknown_operator);
            }
            networkName = name;
        } else {
            networkName = application.getString(R.string.network_name_unknown);
        }
    }

    public void refreshNetwork() {
        // The type is computed before the name because updateNetworkName branches on networkType.
        // getActiveNetworkInfo returns null when offline, which getNetworkTypeCode handles.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        networkType = getNetworkTypeCode(info);
        updateNetworkName();
    }
}
