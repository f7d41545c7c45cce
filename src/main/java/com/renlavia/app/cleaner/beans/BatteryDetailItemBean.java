package com.renlavia.app.cleaner.beans;

/**
 * One row of the battery details list: a title, its value text, the row type (0 to 5) and the
 * row's icon resource.
 */
public class BatteryDetailItemBean {
    public String title;
    public String value;
    public int type;
    public int iconRes;

    public BatteryDetailItemBean() {
    }
}
