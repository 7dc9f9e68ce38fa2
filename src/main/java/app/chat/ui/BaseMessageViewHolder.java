/*
 * Holds the four views shared by every chat message row, looked up once when the holder is built,
 * so subclasses and the listeners that read them need no repeated view lookups.
 */
package app.chat.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base view holder for chat message rows.
 */
public abstract class BaseMessageViewHolder extends RecyclerView.ViewHolder {
    public final TextView bodyText;
    public final View timestampView;
    public final ImageView iconView;
    public final View selectionView;

    public BaseMessageViewHolder(View view) {
        super(view);
        // An id missing from the layout leaves its field null.
        bodyText      = (TextView) view.findViewById(np.NPFog.d(2090120064));
        timestampView = view.findViewById(np.NPFog.d(2090119351));
        iconView      = (ImageView) view.findViewById(np.NPFog.d(2090119350));
        selectionView = view.findViewById(np.NPFog.d(2090119478));
    }
}
