package app.settings;

/**
 * Keys of the extended package config: a JSON array of {packageName, appName} kept in the module's
 * preferences.
 */
public abstract class ExtraStringConstants {
    public static final String extendedConfigKey = "extended_config";
    /**
     * The stored value when no extended config is present.
     */
    public static final String extendedConfigDefault = "";
    public static final String packageNameKey = "packageName";
    public static final String appNameKey = "appName";
}
