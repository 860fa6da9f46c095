/*
 * Each method sends one fixed event name, "activity_resume" or "report", through a single shared
 * instance that is created on first use; the activity tests count these names.
 */
package processing.test.trigonometrycircleandroid;

import android.content.Context;

import processing.test.trigonometrycircleandroid.stubs.AnalyticsStandIn;

/**
 * Sends the app's resumes and the pages' reports to the analytics service.
 */
public class Analytics {
    private static Analytics instance;

    public static synchronized Analytics getInstance(Context context) {
        if (instance == null)
            instance = new Analytics();
        return instance;
    }

    public void onActivityResume() {
        AnalyticsStandIn.send("activity_resume");
    }

    public void report() {
        AnalyticsStandIn.send("report");
    }
}
