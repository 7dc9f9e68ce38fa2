// Stand-in for a Firebase measurement internal (not served) that no job of the app reaches; compile-only.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public class zzlz {
    public Params zzs() {
        return null;
    }

    public void a(zzlw previous, zzlw current, long time, boolean flag, Bundle params) {
    }

    public static class Params {
        public Bundle e(String name, Bundle params, Object extra, boolean flag) {
            return null;
        }
    }
}
