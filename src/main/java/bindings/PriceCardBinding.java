package bindings;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.cyvalia.queen.ai.R;

/**
 * View binding of the premium price card, included in the drawer and on the settings screen. The
 * card is the included root; priceText shows the weekly price.
 */
public final class PriceCardBinding {
    public final CardView card;
    public final TextView priceText;

    public PriceCardBinding(CardView card, TextView priceText) {
        this.card = card;
        this.priceText = priceText;
    }

    // Fails the same way generated view bindings do when the card lacks its price line.
    public static PriceCardBinding bind(View rootView) {
        TextView priceText = rootView.findViewById(R.id.priceText);
        if (priceText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.priceText)));
        }
        return new PriceCardBinding((CardView) rootView, priceText);
    }
}
