package com.Telsalor.minipig;

import android.util.Log;

/** Records the screens' analytics events in the log. */
public final class EventTracker {
    private EventTracker() {
    }

    public static void logEvent(String category, String action, String label) {
        Log.i("EventTracker", category + " / " + action + " / " + label);
    }
}
