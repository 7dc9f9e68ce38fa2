package drawer;

import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import bindings.PriceCardBinding;

/**
 * View binding of the drawer's included layout. The kind is the binding's id; MainActivity
 * passes 2. modelList is the chat history, menuItem the settings entry, adContainer the price
 * card and drawerFooter the view shown while there is no history.
 */
public final class IncludeBinding {
    public final RecyclerView modelList;
    public final LinearLayout menuItem;
    public final ConstraintLayout drawerRoot;
    public final PriceCardBinding adContainer;
    public final LinearLayout drawerFooter;
    public final int kind;

    public IncludeBinding(RecyclerView modelList, LinearLayout menuItem, ConstraintLayout drawerRoot,
            PriceCardBinding adContainer, LinearLayout drawerFooter, int kind) {
        this.modelList = modelList;
        this.menuItem = menuItem;
        this.drawerRoot = drawerRoot;
        this.adContainer = adContainer;
        this.drawerFooter = drawerFooter;
        this.kind = kind;
    }
}
