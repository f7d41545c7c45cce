package app.cleaner.model;

/**
 * The six path categories of one app-specific clean (TikTok or WhatsApp) with the icons and text
 * shown for it. An empty array hides its row.
 */
public class CleanItemGroup {
    public int iconRes;
    /**
     * Shown while the scan is loading.
     */
    public int scanIconRes;
    public String description;
    public String[] tempPaths;
    public String[] uselessPaths;
    public String[] mediaDraftPaths;
    public String[] safeWashPaths;
    public String[] longVideoPaths;
    public String[] unknownPaths;
}
