// Stand-in for a Firebase measurement internal (not served) that no job of the app reaches; compile-only.
package com.google.android.gms.measurement.internal;

public class zzju {
    public boolean h;
    public int i;

    public void zzv() {
    }

    public Log zzj() {
        return null;
    }

    public void j() {
    }

    public void a(long time, Object value, String origin, String name) {
    }

    public static class Log {
        public Level zzc() {
            return null;
        }
    }

    public static class Level {
        public void zza(String message, Object value) {
        }
    }
}
