/*
 * Tests ChatListAdapter in its two uses: drawer history, where buildItems turns chats sorted
 * newest first into day headers and chat rows, and the model picker, where each Model value is a
 * row. It also tests MessageAdapter: user and reply messages get different view types, and replies
 * are rendered as markdown with formulas. Rows are created under a plain FrameLayout. A reply
 * holder is built by hand from plain views carrying the ids it looks up.
 */
package app.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.queen.ai.model.ChatListItem;
import com.cyvalia.queen.ai.model.ChatMessage;
import com.cyvalia.queen.ai.model.Model;

import io.noties.markwon.core.spans.StrongEmphasisSpan;
import io.noties.markwon.image.AsyncDrawableSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import np.NPFog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The drawer history and model rows, and the message list's row types, on a plain parent. Chat
 * and message rows look their views up by hidden ids, so only headers, models and user rows are
 * built here, and a reply row from plain views with its ids.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatListAdapterTest {
    /**
     * One day in milliseconds, used to place chats on earlier days.
     */
    private static final long DAY = 86400000L;
    private final Context context = RuntimeEnvironment.getApplication();
    private final FrameLayout parent = new FrameLayout(context);

    /**
     * Builds a user message on the GPT4OMINI model with the given chat id, time and text; tests
     * call setFormUser(false) when they need a reply.
     */
    private static ChatMessage chat(long discId, long time, String content) {
        ChatMessage m = new ChatMessage(discId, Model.GPT4OMINI);
        m.setFormUser(true);
        m.setContent(content);
        m.setTimestamp(time);
        return m;
    }

    @Test
    public void historyGetsOneHeaderPerDayAndOneRowPerChat() {
        // Times are taken relative to now because the header titles are relative to the current
        // day.
        long now = System.currentTimeMillis();
        // newest first, as ChatLoadTask queries them
        List<ChatMessage> chats = Arrays.asList(chat(1, now, "a"), chat(2, now - 1000, "b"), chat(3, now - DAY, "c"),
                chat(4, now - 3 * DAY, "d"), chat(5, now - 3 * DAY - 1000, "e"), chat(6, now - 40 * DAY, "f"));
        ChatListAdapter adapter = new ChatListAdapter(context, new ArrayList());
        adapter.items = adapter.buildItems(chats);

        // 1 is a header and 2 is a chat: Today, a, b, Yesterday, c, 3 days ago, d, e, an older
        // header, f, which makes ten items.
        int[] types = {1, 2, 2, 1, 2, 1, 2, 2, 1, 2};
        assertEquals(types.length, adapter.getItemCount());
        List<String> headers = new ArrayList<>();
        int chatIndex = 0;
        // Chat rows are matched against the input list in order, so buildItems keeps the chats'
        // order inside each day.
        for (int i = 0; i < types.length; i++) {
            ChatListItem item = (ChatListItem) adapter.items.get(i);
            assertEquals(types[i], item.getType());
            assertEquals(types[i], adapter.getItemViewType(i));
            if (item.getType() == 2) {
                assertSame(chats.get(chatIndex++), item.getChat());
            } else {
                headers.add(item.getTitle());
            }
        }
        assertEquals("Today", headers.get(0));
        assertEquals("Yesterday", headers.get(1));
        assertEquals("3 days ago", headers.get(2));
        // The forty-day header only has to differ from the three-day one; its text is not checked.
        assertNotEquals(headers.get(2), headers.get(3));

        // a header row binds its title
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(3));
        adapter.onBindViewHolder(holder, 3);
        assertEquals("Yesterday", ((TextViewHolder) holder).titleView.getText().toString());
        // The header row is just its title view.
        assertSame(holder.itemView, ((TextViewHolder) holder).titleView);
        // no chats, no rows
        assertTrue(adapter.buildItems(new ArrayList<>()).isEmpty());
    }

    @Test
    public void modelRowsShowNameIconAndTheChosenModel() {
        // Given Model values, the adapter lists models rather than chats.
        ChatListAdapter adapter = new ChatListAdapter(context, new ArrayList<>(Arrays.asList(Model.values())));
        adapter.selected = Model.GPT4O;
        for (Model model : Model.values()) {
            int position = model.ordinal();
            // Every model row has view type 0.
            assertEquals(0, adapter.getItemViewType(position));
            ModelViewHolder holder = (ModelViewHolder) adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, position);
            assertEquals(model.getDisplay(), holder.nameView.getText().toString());
            // Only the row of the selected model is marked selected, and each row has a click
            // handler.
            assertEquals(model == Model.GPT4O, holder.itemView.isSelected());
            assertTrue(holder.itemView.hasOnClickListeners());
        }
    }

    @Test
    public void messageRowsAreTypedByAuthorAndRepliesRenderMarkdown() {
        ChatMessage user = chat(1, 1, "hi");
        ChatMessage bot = chat(1, 2, "**bold** and $$x^2$$");
        bot.setFormUser(false);
        MessageAdapter adapter = new MessageAdapter(context, new ArrayList<>(Arrays.asList(user, bot)));
        assertEquals(2, adapter.getItemCount());
        // User and reply messages map to different view types.
        assertNotEquals(adapter.getItemViewType(0), adapter.getItemViewType(1));
        assertTrue(adapter.onCreateViewHolder(parent, adapter.getItemViewType(0)) instanceof PlainMessageViewHolder);

        // the renderer onBindViewHolder uses for replies
        Spanned rendered = (Spanned) adapter.markdownRenderer.toMarkdown(bot.getContent());
        assertTrue(rendered.toString().startsWith("bold and "));
        // "bold" takes offsets 0 to 4 once the asterisks are removed, and gets one strong-emphasis
        // span.
        assertEquals(1, rendered.getSpans(0, 4, StrongEmphasisSpan.class).length);
        // inline LaTeX becomes a drawn formula
        assertFalse(rendered.toString().contains("$$"));
        // The $$ delimiters are consumed and the formula becomes one drawable span.
        assertEquals(1, rendered.getSpans(0, rendered.length(), AsyncDrawableSpan.class).length);

        // a reply still streaming (id 0) bound to a recycled row that last showed the reactions
        // (its row layout is hidden: plain views with its ids)
        FrameLayout row = new FrameLayout(context);
        // Each view gets the id from NPFog.d of its listed number so the holder's lookups find it:
        // fifteen text views, two image views and one scroll view.
        for (int id : new int[]{2090120064, 2090119351, 2090119478, 2090120093, 2090120094, 2090120095, 2090120088,
                2090119539, 2090119173, 2090119318, 2090119196, 2090119484, 2090119195, 2090119304, 2090119454}) {
            TextView view = new TextView(context);
            view.setId(NPFog.d(id));
            row.addView(view);
        }
        for (int id : new int[]{2090119350, 2090120083}) {
            ImageView view = new ImageView(context);
            view.setId(NPFog.d(id));
            row.addView(view);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.setId(NPFog.d(2090120092));
        row.addView(scroll);
        ChatMessageViewHolder holder = new ChatMessageViewHolder(adapter, row);
        // The reactions are left visible, as a recycled row would have them.
        holder.reactionView.setVisibility(View.VISIBLE);
        ChatMessage streaming = chat(1, 3, "partial");
        streaming.setFormUser(false);
        adapter.messages.add(streaming);
        // Position 2 is the streaming reply just added; binding it shows the partial text and
        // hides the reactions.
        adapter.onBindViewHolder(holder, 2);
        assertEquals("partial", holder.bodyText.getText().toString());
        assertEquals(View.GONE, holder.reactionView.getVisibility());
    }
}
