package com.Telsalor.minipig;

import android.content.Context;

/** The stored photo setting of the photo screens. */
public final class PhotoSettings {
    private PhotoSettings() {
    }

    public static int getSetting(Context context) {
        return context.getSharedPreferences("photo_settings", Context.MODE_PRIVATE)
                .getInt("photo_setting", 0);
    }
}
