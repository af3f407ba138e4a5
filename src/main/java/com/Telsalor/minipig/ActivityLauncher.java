package com.Telsalor.minipig;

import android.app.Activity;
import android.content.Intent;

/** Starts the screens that the older version's screens open. */
public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    public static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
