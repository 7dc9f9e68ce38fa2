package app.chat.ui;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.queen.ai.R;
import com.cyvalia.queen.ai.model.ChatListItem;
import com.cyvalia.queen.ai.model.ChatMessage;
import com.cyvalia.queen.ai.model.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * One list adapter for two lists: the drawer's chat history (ChatListItem rows, type 2 a chat and
 * any other type a date header) and the model picker (Model rows). The row type follows the item.
 * listener is the history's Dispatcher or the picker's SelectionCallback; selected is the chosen
 * chat or model.
 */
public final class ChatListAdapter extends RecyclerView.Adapter {
    private static final int TYPE_MODEL = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_CHAT = 2;

    public final Context context;
    public List items;
    public Object selected;
    public Object listener;

    /**
     * The list is kept by reference, like MessageAdapter's. The history replaces it through
     * buildItems and then calls refresh.
     */
    public ChatListAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    public final void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Chats come newest first (ChatLoadTask's query). A header goes before the first chat of each
     * day label: Today, Yesterday, N days ago, then the date.
     */
    public final ArrayList buildItems(List<ChatMessage> chats) {
        ArrayList<ChatListItem> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        String lastHeader = null;
        for (ChatMessage chat : chats) {
            String header = DateUtils.getRelativeTimeSpanString(chat.getTimestamp(), now, DateUtils.DAY_IN_MILLIS).toString();
            if (!header.equals(lastHeader)) {
                result.add(new ChatListItem(TYPE_HEADER, header, null));
                lastHeader = header;
            }
            result.add(new ChatListItem(TYPE_CHAT, null, chat));
        }
        return result;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof Model) {
            return TYPE_MODEL;
        }
        return ((ChatListItem) item).getType() == TYPE_CHAT ? TYPE_CHAT : TYPE_HEADER;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case TYPE_CHAT:
                return new ChatListViewHolder(this, inflater.inflate(R.layout.item_history, parent, false));
            case TYPE_MODEL:
                return new ModelViewHolder(this, inflater.inflate(R.layout.item_model, parent, false));
            default: {
                View view = inflater.inflate(R.layout.item_history_header, parent, false);
                TextViewHolder holder = new TextViewHolder(view);
                holder.titleView = (TextView) view;
                return holder;
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (holder instanceof ChatListViewHolder) {
            ChatListViewHolder chatHolder = (ChatListViewHolder) holder;
            ChatMessage chat = ((ChatListItem) item).getChat();
            chatHolder.titleView.setText(chat.getName());
            // Rows are rebuilt on every reload, so the open chat is matched by its discId.
            chatHolder.moreButton.setSelected(selected instanceof ChatMessage && ((ChatMessage) selected).getDiscId() == chat.getDiscId());
        } else if (holder instanceof ModelViewHolder) {
            ModelViewHolder modelHolder = (ModelViewHolder) holder;
            Model model = (Model) item;
            modelHolder.nameView.setText(model.getDisplay());
            modelHolder.iconView.setImageResource(model.getIc());
            modelHolder.itemView.setSelected(model == selected);
        } else {
            ((TextViewHolder) holder).titleView.setText(((ChatListItem) item).getTitle());
        }
    }
}
