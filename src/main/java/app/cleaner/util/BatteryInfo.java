package app.cleaner.util;

import android.content.Context;
import android.os.BatteryManager;

/**
 * Design capacity of the battery in mAh, read once and then cached.
 */
public class BatteryInfo {

    public static double capacity = 0;

    /**
     * Asks the framework's power profile first. When that gives nothing, the capacity is worked
     * out from the charge counter (uAh) and the charge level (%); 0 when neither is known.
     */
    public static double getCapacity(Context context) {
        if (capacity > 0) {
            return capacity;
        }
        try {
            Object powerProfile = Class.forName("com.android.internal.os.PowerProfile")
                    .getConstructor(Context.class).newInstance(context);
            capacity = (double) powerProfile.getClass().getMethod("getBatteryCapacity").invoke(powerProfile);
        } catch (Throwable e) {
            capacity = 0;
        }
        if (capacity <= 0) {
            BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            if (batteryManager != null) {
                int chargeCounter = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
                int level = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                if (chargeCounter > 0 && level > 0) {
                    capacity = chargeCounter / (double) level * 100 / 1000;
                }
            }
        }
        return capacity;
    }
}
