// Stands in for a compiler-made helper parked in Material's package (not in the served Material):
// the cast of an entry of Play Billing's old SkuDetails list, which this app never fills.
package com.google.android.material.datepicker;

public final class f_2 {
    public static void g(Object skuDetails) {
    }
}
