/*
 * A checked-change listener whose type code decides how the held object is used. Type 0 treats it
 * as GetPremiumActivity and restyles the option section from the new state. Any other type treats
 * it as a Chip.
 */
package app.chat;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.cyvalia.queen.ai.ui.activity.GetPremiumActivity;

import np.NPFog;

public final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final KeyEvent.Callback view;

    public ToggleCheckListener(KeyEvent.Callback view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (type) {
            case 0:
                // The cast throws ClassCastException if a type 0 listener was built with anything
                // other than GetPremiumActivity.
                GetPremiumActivity activity = (GetPremiumActivity) this.view;
                activity.binding.switchLayout.setSelected(isChecked);
                // The checked and unchecked states pick different strings for the subtitle and the
                // detail text. updatePriceLabels runs after the switch layout's selected state and
                // both texts have been updated.
                activity.binding.subtitleText.setText(activity.getString(isChecked ? NPFog.d(2089595378) : 2131755250));
                activity.binding.detailText.setText(activity.getString(isChecked ? NPFog.d(2089595281) : 2131755106));
                activity.updatePriceLabels();
                return;
            default:
                // Material's own chip listener, which first tells the chip's group and then the
                // chip's listener. The served Material keeps both private and calls them itself.
                Chip chip = (Chip) this.view;
                chip.getClass();
                return;
        }
    }
}
