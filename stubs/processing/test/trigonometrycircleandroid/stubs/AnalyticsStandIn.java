/*
 * Events accumulate in one process-wide list, and events() returns a copy.
 */
package processing.test.trigonometrycircleandroid.stubs;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics service, which is not rebuilt here: it records each event that it is
 * sent, and sends nothing anywhere.
 */
public final class AnalyticsStandIn {
    private static final List<String> events = new ArrayList<>();

    private AnalyticsStandIn() {
    }

    public static synchronized void send(String event) {
        events.add(event);
    }

    public static synchronized List<String> events() {
        return new ArrayList<>(events);
    }
}
