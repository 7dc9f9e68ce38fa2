/*
 * Holds one chat list row's more button and title, and keeps the owning adapter so the listeners
 * can reach its context and items. The more button gets a tap listener tagged 4 and a long-press
 * listener built on this holder.
 */
package app.chat.ui;

import android.view.View;
import android.widget.TextView;

import app.chat.GenericClickListener;

import np.NPFog;

import androidx.recyclerview.widget.RecyclerView;

public final class ChatListViewHolder extends RecyclerView.ViewHolder {
    public final ChatListAdapter listHolder;
    public final View moreButton;
    public final TextView titleView;

    public ChatListViewHolder(ChatListAdapter listHolder, View itemView) {
        super(itemView);
        this.listHolder = listHolder;
        this.moreButton = itemView.findViewById(NPFog.d(2090119478));
        this.titleView = itemView.findViewById(NPFog.d(2090119332));
        this.moreButton.setOnClickListener(new GenericClickListener(4, this));
        this.moreButton.setOnLongClickListener(new ChatListLongClickListener(this));
    }
}
