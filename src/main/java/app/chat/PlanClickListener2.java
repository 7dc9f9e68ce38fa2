/*
 * Click handler on the premium screen. It picks an offer id from the plan's offer list according
 * to the option switch and starts the purchase through GetPremiumActivity.launchBillingFlow.
 */
package app.chat;

import android.view.View;

import com.cyvalia.queen.ai.ui.activity.GetPremiumActivity;

import java.util.List;

public final class PlanClickListener2 implements View.OnClickListener {
    public final GetPremiumActivity activity;
    public final R0.m_2 plan;
    public final R0.b_2 billing;

    public PlanClickListener2(GetPremiumActivity activity, R0.m_2 plan, R0.b_2 billing) {
        this.activity = activity;
        this.plan = plan;
        this.billing = billing;
    }

    @Override
    public final void onClick(View view) {
        GetPremiumActivity activity = this.activity;
        R0.m_2 plan = this.plan;
        // Switch on picks the first offer, switch off the last one
        String offerId;
        if (activity.binding.optionSwitch.isChecked()) {
            // With a single offer, both branches pick the same id; an empty offer list throws
            // IndexOutOfBoundsException in either branch.
            offerId = ((R0.l_2) plan.h.get(0)).a;
        } else {
            List offers = plan.h;
            offerId = ((R0.l_2) offers.get(offers.size() - 1)).a;
        }
        activity.launchBillingFlow(this.billing, plan, offerId);
    }
}
