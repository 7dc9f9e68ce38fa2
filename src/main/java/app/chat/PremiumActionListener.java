/*
 * Click handler for GetPremiumActivity. Its action code chooses between going back, calling
 * PurchaseManager.fetch with a PremiumCallback of code 2, and flipping the option switch.
 */
package app.chat;

import android.view.View;
import android.widget.Switch;

import purchases.PurchaseManager;
import com.cyvalia.queen.ai.ui.activity.GetPremiumActivity;

public final class PremiumActionListener implements View.OnClickListener {
    public final int action;
    public final GetPremiumActivity activity;

    public PremiumActionListener(GetPremiumActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        GetPremiumActivity activity = this.activity;
        switch (action) {
            case 0:
                int unsetValue = GetPremiumActivity.UNSET_VALUE;
                activity.onBackPressed();
                return;
            case 1:
                int unsetValue2 = GetPremiumActivity.UNSET_VALUE;
                // The callback is built with the application context's billing manager, so the fetch
                // does not hold the activity's own context.
                PurchaseManager.getInstance(activity.getApplicationContext()).fetch(new PremiumCallback(activity, 2));
                return;
            default:
                Switch toggle = activity.binding.optionSwitch;
                // Flipping the switch fires any checked-change listener attached to it, just as a
                // tap would, so views that depend on it update as well.
                toggle.setChecked(!toggle.isChecked());
                return;
        }
    }
}
