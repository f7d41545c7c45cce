/*
 * Fetches two remote settings on short-lived background threads and stores them in CleanPrefs.
 * Each method posts a JSON body with a key name and the app's version code, then parses the JSON
 * reply. The data field is saved only when the reply's code is 0 and data is present. Any
 * exception, such as a network failure or an unparseable reply, is printed and the stored value is
 * left unchanged.
 */
package app.services;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renlavia.app.cleaner.MyApp;

import app.cleaner.util.CleanPrefs;
import app.cleaner.util.HttpClientUtils;
import app.cleaner.util.PackageHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Only static methods are declared, so the abstract class is never instantiated.
 */
public abstract class RemoteConfigFetcher {

    public static void fetchAdConfig() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> requestParams = new HashMap<>();
                    requestParams.put("key", "adType");
                    // The version code is sent as a string; a version code of 12, for example, is
                    // sent as "12".
                    requestParams.put("ver", PackageHelper.getVersionCode(MyApp.instance.getPackageName()) + "");
                    String responseStr = HttpClientUtils.postJson("http://127.0.0.1/source_code=@CawcaFr", JSON.toJSONString(requestParams));
                    JSONObject responseJson = JSON.parseObject(responseStr);
                    // The code field is unboxed, so a reply without it throws
                    // NullPointerException, which the catch below absorbs.
                    if (responseJson.getInteger("code") == 0) {
                        JSONObject dataJson = responseJson.getJSONObject("data");
                        if (dataJson != null) {
                            // data must be a JSON object here. It is stored re-serialized as a
                            // string, and a non-object value throws and is caught.
                            CleanPrefs.setAdTypeSetting(dataJson.toJSONString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void fetchScanSetting() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> requestParams = new HashMap<>();
                    requestParams.put("key", "scanSetting");
                    requestParams.put("ver", PackageHelper.getVersionCode(MyApp.instance.getPackageName()) + "");
                    String responseStr = HttpClientUtils.postJson("http://127.0.0.1/source_code=@CawcaFr", JSON.toJSONString(requestParams));
                    JSONObject responseJson = JSON.parseObject(responseStr);
                    if (responseJson.getInteger("code") == 0) {
                        // Here data is read as a string whatever its JSON type, and a missing or
                        // empty value is not saved.
                        String dataStr = responseJson.getString("data");
                        if (!TextUtils.isEmpty(dataStr)) {
                            CleanPrefs.setScanSetting(dataStr);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
