package listeners;

/**
 * Takes the listener that analytics events go to.
 */
public interface ListenerRegistry {
    void register(AnalyticsListener listener);
}
