package databinding;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import bindings.PriceCardBinding;

/**
 * View binding of the settings screen, built by SettingsActivity.onCreate once every view was found.
 * The row names follow the order of their lookups there.
 */
public final class ActivitySettingsBinding {
    public final ScrollView root;
    public final ImageButton backButton;
    public final LinearLayout rowOne;
    public final LinearLayout rowTwo;
    public final LinearLayout rowThree;
    public final LinearLayout rowFour;
    public final TextView languageValue;
    public final LinearLayout rowZero;
    // The included price card, shared in form with the drawer's card.
    public final PriceCardBinding priceCard;
    public final TextView themeValue;
    public final LinearLayout rowNine;
    public final LinearLayout rowTen;
    public final LinearLayout rowSeven;
    public final TextView versionValue;

    public ActivitySettingsBinding(ScrollView root, ImageButton backButton, LinearLayout rowOne, LinearLayout rowTwo, LinearLayout rowThree, LinearLayout rowFour, TextView languageValue, LinearLayout rowZero, PriceCardBinding priceCard, TextView themeValue, LinearLayout rowNine, LinearLayout rowTen, LinearLayout rowSeven, TextView versionValue) {
        this.root = root;
        this.backButton = backButton;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.languageValue = languageValue;
        this.rowZero = rowZero;
        this.priceCard = priceCard;
        this.themeValue = themeValue;
        this.rowNine = rowNine;
        this.rowTen = rowTen;
        this.rowSeven = rowSeven;
        this.versionValue = versionValue;
    }
}
