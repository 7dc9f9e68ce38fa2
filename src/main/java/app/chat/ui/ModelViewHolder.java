package app.chat.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.GenericClickListener;

import com.cyvalia.queen.ai.R;

/**
 * Model picker row holder. As in ChatListViewHolder, the click listener is attached once here and
 * finds the row's model by adapter position.
 */
public final class ModelViewHolder extends RecyclerView.ViewHolder {
    public final ChatListAdapter adapter;
    public final ImageView iconView;
    public final TextView nameView;

    public ModelViewHolder(ChatListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.iconView = itemView.findViewById(R.id.modelIcon);
        this.nameView = itemView.findViewById(R.id.modelName);
        itemView.setOnClickListener(new GenericClickListener(5, this));
    }
}
