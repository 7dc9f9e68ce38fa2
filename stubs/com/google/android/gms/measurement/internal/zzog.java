// Stand-in for a Firebase measurement internal (not served) that no job of the app reaches; compile-only.
package com.google.android.gms.measurement.internal;

public class zzog {
    public String zza;
}
