/*
 * Row holder for a text row. Nothing sets titleView here, so it stays null until whoever creates
 * the holder assigns it.
 */
package app.chat.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;

    public TextViewHolder(View itemView) {
        super(itemView);
    }
}
