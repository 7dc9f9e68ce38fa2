// Stands in for com.google.android.gms.activity, outside code of unknown purpose that MainActivity calls before super.onCreate and that can't be had; it does nothing.
package com.google.android.gms;

import android.app.Activity;

public final class activity {
    private activity() {
    }

    public static void onCreate(Activity activity) {
    }
}
