// Stands in for Play Billing's builder of logged events (Z2.v0_2.W under its named form), and an
// emoji2 font-config loader that only a branch no job reaches uses.
package support;

import android.content.Context;

import billing.BillingResult;

public final class SupportUtils {
    public static Object buildEvent(int site, int operation, BillingResult result) {
        return Z2.v0_2.W(site, operation, result);
    }

    // read only by PremiumTask kind 2, which no job reaches
    public static androidx.emoji2.text.f_2 loadFontConfig(Context context) {
        return null;
    }
}
