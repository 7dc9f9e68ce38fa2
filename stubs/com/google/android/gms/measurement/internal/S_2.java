// Stand-in for a Firebase measurement internal (not served) that no job of the app reaches; compile-only.
package com.google.android.gms.measurement.internal;

public class S_2 {
    public Object a;
    public Object b;

    public void a(Throwable error) {
    }

    public void b() {
    }
}
