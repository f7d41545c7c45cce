package listeners;

/**
 * Receives analytics events as breadcrumb text.
 */
public interface AnalyticsListener {
    void handleBreadcrumb(String breadcrumb);
}
