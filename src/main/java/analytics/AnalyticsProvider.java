package analytics;

/** Analytics component looked up from the Firebase app's components; absent unless registered. */
public interface AnalyticsProvider {
    void logEvent(String origin, String name, android.os.Bundle params);
}
