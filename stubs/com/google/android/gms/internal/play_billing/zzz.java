// Stands in for Play Billing's internal "first element or default".
package com.google.android.gms.internal.play_billing;

import java.util.List;

public final class zzz {
    public static Object zza(List items, Object otherwise) {
        return items.isEmpty() ? otherwise : items.get(0);
    }
}
