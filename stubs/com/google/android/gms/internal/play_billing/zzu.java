// Stands in for Play Billing's internal ImmutableList copies.
package com.google.android.gms.internal.play_billing;

import app.immutable.FixedList;

import java.util.Collection;

public final class zzu {
    public static FixedList zzj(Collection items) {
        return FixedList.asList(items.size(), items.toArray());
    }

    // read only by a branch no job reaches (DispatchRunnable 9)
    public static FixedList zzk() {
        return FixedList.asList(0, new Object[0]);
    }
}
