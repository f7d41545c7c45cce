package listeners;

/**
 * Used while Firebase Analytics is not available: registrations are ignored.
 */
public class NoOpListenerRegistry implements ListenerRegistry {
    @Override
    public void register(AnalyticsListener listener) {
    }
}
