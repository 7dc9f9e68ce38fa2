/*
 * Handles taps on the premium screen, with the role picked by kind. Kind 0 selects the first plan,
 * kind 1 selects the second, and any other kind starts the purchase. Selecting a plan highlights
 * one layout, stores the plan's formatted price on the activity, refreshes the labels and title,
 * and rebinds the main button for that plan. The purchase role picks an offer token from the
 * product's offer list according to the option switch, then hands the client, product and token to
 * the activity's launchBillingFlow.
 */
package app.chat;

import android.view.View;

import billing.BillingClientImpl;
import billing.OfferDetails;
import billing.PricingPhase;
import billing.ProductInfo;

import com.cyvalia.queen.ai.ui.activity.GetPremiumActivity;

public final class PlanClickListener implements View.OnClickListener {
    public final int kind;
    public final GetPremiumActivity activity;
    public final PricingPhase plan;
    public final ProductInfo offer;
    public final BillingClientImpl billingClient;

    public PlanClickListener(GetPremiumActivity activity, PricingPhase plan, ProductInfo offer, BillingClientImpl billingClient, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.plan = plan;
        this.offer = offer;
        this.billingClient = billingClient;
    }

    @Override
    public final void onClick(View view) {
        BillingClientImpl client = billingClient;
        ProductInfo offer = this.offer;
        PricingPhase plan = this.plan;
        GetPremiumActivity activity = this.activity;
        switch (kind) {
            case 0:
                int val = GetPremiumActivity.UNSET_VALUE;
                activity.binding.firstPlanLayout.setSelected(true);
                activity.binding.secondPlanLayout.setSelected(false);
                activity.price = plan.formattedPrice;
                // The labels read the selection and price, so they follow them.
                activity.updatePriceLabels();
                activity.binding.titleText.setText(activity.getString(2131755269, plan.formattedPrice));
                // After the first plan is selected, the main button is bound to a
                // PlanClickListener2 built with this product and client.
                activity.binding.buttonLabel.setOnClickListener(new PlanClickListener2(activity, offer, client));
                return;
            case 1:
                int val2 = GetPremiumActivity.UNSET_VALUE;
                activity.binding.secondPlanLayout.setSelected(true);
                activity.binding.firstPlanLayout.setSelected(false);
                activity.price = plan.formattedPrice;
                activity.updatePriceLabels();
                activity.binding.titleText.setText(activity.getString(2131755270, plan.formattedPrice));
                // After the second plan is selected, the main button is bound to kind 2 of this
                // class, which runs the purchase branch below.
                activity.binding.buttonLabel.setOnClickListener(new PlanClickListener(activity, plan, this.offer, client, 2));
                return;
            default:
                int val3 = GetPremiumActivity.UNSET_VALUE;
                activity.getClass();
                activity.price = plan.formattedPrice;
                String offerToken;
                // With offers [A, B, C], a checked switch picks A and an unchecked one picks C; a
                // single offer gives the same token either way. The offer list must not be empty,
                // since both branches index into it.
                if (activity.binding.optionSwitch.isChecked()) {
                    offerToken = ((OfferDetails) offer.offers.get(0)).offerToken;
                } else {
                    offerToken = ((OfferDetails) offer.offers.get(offer.offers.size() - 1)).offerToken;
                }
                activity.launchBillingFlow(client, offer, offerToken);
                return;
        }
    }
}
