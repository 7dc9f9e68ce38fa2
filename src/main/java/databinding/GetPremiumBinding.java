package databinding;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of the premium screen, built by GetPremiumActivity.onCreate once every view was
 * found. The first plan is the week plan, the second the year plan.
 */
public final class GetPremiumBinding {
    public final ConstraintLayout root;
    // label of the subscribe button; PlanClickListener sets the button's click
    public final TextView buttonLabel;
    public final ImageButton closeButton;
    public final LinearLayout actionsLayout;
    // restore purchases
    public final TextView actionText;
    public final TextView policyText;
    // the free-trial switch
    public final Switch optionSwitch;
    public final RelativeLayout switchLayout;
    public final TextView detailText;
    // headline of the free-trial row
    public final TextView subtitleText;
    // price of the chosen plan
    public final TextView titleText;
    // discount of the year plan
    public final TextView noteText;
    public final LinearLayout contentLayout;
    // terms of the chosen plan, under the button
    public final TextView priceText;
    public final TextView planText;
    public final ConstraintLayout firstPlanLayout;
    public final ConstraintLayout secondPlanLayout;
    public final TextView secondPlanText;

    public GetPremiumBinding(ConstraintLayout root, TextView buttonLabel, ImageButton closeButton, LinearLayout actionsLayout, TextView actionText, TextView policyText, Switch optionSwitch, RelativeLayout switchLayout, TextView detailText, TextView subtitleText, TextView titleText, TextView noteText, LinearLayout contentLayout, TextView priceText, TextView planText, ConstraintLayout firstPlanLayout, ConstraintLayout secondPlanLayout, TextView secondPlanText) {
        this.root = root;
        this.buttonLabel = buttonLabel;
        this.closeButton = closeButton;
        this.actionsLayout = actionsLayout;
        this.actionText = actionText;
        this.policyText = policyText;
        this.optionSwitch = optionSwitch;
        this.switchLayout = switchLayout;
        this.detailText = detailText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.noteText = noteText;
        this.contentLayout = contentLayout;
        this.priceText = priceText;
        this.planText = planText;
        this.firstPlanLayout = firstPlanLayout;
        this.secondPlanLayout = secondPlanLayout;
        this.secondPlanText = secondPlanText;
    }
}
