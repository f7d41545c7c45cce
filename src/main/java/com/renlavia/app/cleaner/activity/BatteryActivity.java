/*
 * Shows a battery detail list driven by battery-status broadcasts. onCreate reads the design
 * capacity once, builds the receiver and the list adapter, and then registers for
 * ACTION_BATTERY_CHANGED. Each broadcast stores the parsed readings in the activity's fields, and
 * updateItems rebuilds the six list rows from those fields and refreshes the adapter. The receiver
 * is unregistered in onDestroy.
 */
package com.renlavia.app.cleaner.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;

import app.cleaner.adapter.BatteryDetailAdapter;
import app.cleaner.binding.BatteryActivityBinding;
import app.ads.BackNavigator;
import app.cleaner.util.AnalyticsLogger;
import app.cleaner.util.BatteryInfo;

import com.renlavia.app.cleaner.BaseActivity;
import com.renlavia.app.cleaner.MyApp;
import com.renlavia.app.cleaner.R;
import com.renlavia.app.cleaner.beans.BatteryDetailItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BatteryActivity extends BaseActivity {
    public BatteryActivityBinding binding;
    public BroadcastReceiver receiver;
    public IntentFilter intentFilter;
    public BatteryDetailAdapter adapter;
    public List<BatteryDetailItemBean> items = new ArrayList<>();

    /**
     * The fields from here on are written only by the receiver (apart from fullCapacity) and read
     * by updateItems. Until the first broadcast arrives, they keep these defaults.
     */
    public double voltage = 0;
    public String voltageText= "";
    public String temperatureText = "";
    public MyApp app;
    public double fullCapacity;
    public  double currentCapacity = 0;
    public int healthCode = 0;
    public String technology = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BatteryActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        View back = binding.titleBackImg;
        app = MyApp.instance;
        // Read once here and used by the receiver to scale the charge percentage into mAh.
        fullCapacity = BatteryInfo.getCapacity(app);


        // The receiver must exist before registerReceiver is called below, or null would be
        // registered.
        this.createReceiver();
        intentFilter = new IntentFilter();
        intentFilter
                .addAction(Intent.ACTION_BATTERY_CHANGED);
        // The adapter is attached before registering because ACTION_BATTERY_CHANGED is sticky, so
        // the current status is delivered right after registration and updateItems will then find
        // the adapter set.
        adapter = new BatteryDetailAdapter(this, items);
        binding.infoCenterList.setAdapter(adapter);
        registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
        back.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                BackNavigator.show(BatteryActivity.this);
                finish();
            }
        });
        from = getIntent()
                .getStringExtra("from");
        Map<String, Object> params = new HashMap<>();
        params.put("from", from);
        AnalyticsLogger.getInstance().logEvent("BatteryActivity", params);
    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws if the receiver is not registered, so the failure is logged
        // instead of blocking super.onDestroy.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Maps a BatteryManager health constant to display text. Any value without its own case,
     * including the field's initial 0, falls through to the unknown text.
     */
    public final String getHealthStatus(int health) {
        String healthText;
        switch (health){
            case BatteryManager.BATTERY_HEALTH_DEAD:{
                healthText = getString( R.string.battery_health_status_dead);
                break;
            }
            case BatteryManager.BATTERY_HEALTH_COLD:{
                healthText = getString( R.string.battery_health_status_cold);
                break;
            }

            case BatteryManager.BATTERY_HEALTH_GOOD:{
                healthText = getString( R.string.battery_health_status_good);
                break;
            }

            case BatteryManager.BATTERY_HEALTH_OVERHEAT:{
                healthText = getString( R.string.battery_health_status_over_heat);
                break;
            }
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:{
                healthText = getString( R.string.battery_health_status_over_voltage);
                break;
            }
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:{
                healthText = getString( R.string.battery_health_status_unspecified);
                break;
            }

            case BatteryManager.BATTERY_HEALTH_UNKNOWN:
            default:
            {
                healthText = getString( R.string.battery_health_status_unknown);
                break;
            }


        }
        return healthText;
    }
    /**
     * Rebuilds all six rows in a fixed display order. The type values (0, 3, 1, 2, 4, 5) do not
     * follow that order. Clearing first keeps repeated broadcasts from appending duplicates.
     */
    public final void updateItems() {
        items.clear();
        BatteryDetailItemBean item = new BatteryDetailItemBean();
        item.title = getString(R.string.activity_detail_item_info_status);
        item.value = getHealthStatus(healthCode);
        item.type = 0;
        item.iconRes = R.mipmap.health;
        items.add(item);

        item = new BatteryDetailItemBean();
        item.title = getString(R.string.activity_detail_item_info_temperature);
        item.type = 3;
        item.value = temperatureText;
        item.iconRes = R.mipmap.temperture;
        items.add(item);

        item = new BatteryDetailItemBean();
        item.title = getString(R.string.activity_detail_item_info_full);
        item.type = 1;
        // Full capacity is fetched again here rather than taken from fullCapacity. The cast to
        // long drops any fraction, so 3950.7 shows as "3950mAh".
        item.value = (long)BatteryInfo.getCapacity(app)+"mAh";
        item.iconRes = R.mipmap.max_capacity;
        items.add(item);

        item = new BatteryDetailItemBean();
        item.title = getString(R.string.activity_detail_item_info_current);
        item.type = 2;
        item.value = (long)currentCapacity+"mAh";
        item.iconRes = R.mipmap.current_capacity;
        items.add(item);

        item = new BatteryDetailItemBean();
        item.title = getString(R.string.activity_detail_item_info_voltage);
        item.type = 4;
        item.value = voltageText;
        item.iconRes = R.mipmap.voltage;
        items.add(item);

        item = new BatteryDetailItemBean();
        item.title = getString(R.string.activity_detail_item_info_technology);
        item.type = 5;
        // getStringExtra returns null when the broadcast carries no technology extra, so this
        // value can be null.
        item.value = technology;
        item.iconRes = R.mipmap.technology;
        items.add(item);
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    public final void createReceiver(){
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // updateItems below sits outside this check, so any delivered intent refreshes the
                // list, using the last stored values.
                if (intent.getAction().equals(
                        Intent.ACTION_BATTERY_CHANGED)) {

                    // Get battery scale
                    int scale = intent
                            .getIntExtra(BatteryManager.EXTRA_SCALE, 100);

                    // If the level and scale extras are missing, both default to 100, which reads
                    // as a full charge.
                    int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL,
                            100);
                    int rawVoltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
                    // EXTRA_VOLTAGE is in millivolts. The loop below divides by 10 until the value
                    // is 10 or less. For example, 4200 becomes 420, then 42, then 4.2, giving
                    // "4.2V". A reading of 0 shows as "0.0V".
                    voltage = rawVoltage;
                    // Scale the raw reading down to volts
                    while (voltage > 10){
                        voltage = voltage/10;
                    }
                    voltageText = String.format("%.1fV", voltage);
                    int temperature = intent.getIntExtra(
                            BatteryManager.EXTRA_TEMPERATURE, 0);
                    // EXTRA_TEMPERATURE is in tenths of a degree. For example, 325 becomes 32,
                    // with the truncation dropping .5. A value of 0 or less, including a missing
                    // extra, shows "N/A".
                    if(temperature>0){
                        // Scale the raw reading down to whole degrees Celsius
                        while (temperature > 80){
                            temperature = (int) (temperature/10.0);
                        }

                        temperatureText = temperature+"\u00b0C";
                    } else {
                        temperatureText = "N/A";
                    }

                    // Remaining capacity from the charge percentage, rounded down to tens
                    int percent = level * 100 / scale;
                    int capacity = (int) (fullCapacity * percent / 100.0);
                    currentCapacity = capacity / 10 * 10;
                    // A missing health extra yields 0, which getHealthStatus shows as unknown.
                    healthCode = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
                    technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
                }
                updateItems();
            }
        };
    }
}
