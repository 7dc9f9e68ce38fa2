package app.chat.ui;

import android.view.View;

import com.cyvalia.queen.ai.model.ChatListItem;

/**
 * Long press on a chat list row: a chat row opens its rename/delete menu. It always returns true,
 * so the press is consumed.
 */
public final class ChatListLongClickListener implements View.OnLongClickListener {

    public final ChatListViewHolder holder;

    public ChatListLongClickListener(ChatListViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {

        int index = -1;

        index = this.holder.getAbsoluteAdapterPosition();

        // The index is -1 when the holder is not attached to a RecyclerView or has no adapter
        // position.
        if (index != -1) {

            ChatListAdapter adapter = holder.listHolder;
            ChatListItem item = (ChatListItem) adapter.items.get(index);
            if (item.getType() == 2 && adapter.listener != null) {
                new ChatMenuLongClickListener(this.holder, item.getChat()).onLongClick(view);
            }
        }

        return true;
    }
}
