package app.chat.ui;

import android.view.View;
import android.widget.TextView;

import q0.V_2;

/**
 * titleView is not assigned here, so callers must set it before use.
 */
public final class TextViewHolder extends V_2 {

    public TextView titleView;

    public TextViewHolder(View itemView) {
        super(itemView);
    }
}
