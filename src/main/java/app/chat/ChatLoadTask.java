/*
 * Runs one of six steps on MainActivity, picked by the action code: loading one chat's messages,
 * opening the premium screen, showing the loaded messages, showing the drawer list, scrolling to
 * the bottom, and loading the chat list. The two loading steps query Room and block on the
 * database. Each one then posts its follow-up (code 2 or 3) through runOnUiThread. Step 2 in turn
 * posts step 4 to the RecyclerView. The loaded rows are stored in activity.messages or in the
 * drawer adapter's items before the UI step reads them.
 */
package app.chat;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import app.chat.dao.AppComponent;
import app.chat.ui.ChatListAdapter;

import com.cyvalia.queen.ai.MyApp;
import com.cyvalia.queen.ai.data.AppDatabase;
import com.cyvalia.queen.ai.model.ChatListItem;
import com.cyvalia.queen.ai.model.ChatMessage;
import com.cyvalia.queen.ai.model.Model;
import com.cyvalia.queen.ai.ui.activity.GetPremiumActivity;
import com.cyvalia.queen.ai.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import prefs.AppPreferences;

public final class ChatLoadTask implements Runnable {
    public final int action;
    public final MainActivity activity;

    public ChatLoadTask(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        // Codes 0 to 4 are matched explicitly; any other value runs the chat-list load in the
        // default branch.
        switch (action) {
            case 0: {
                ArrayList targetList = activity.messages;
                AppComponent dao = MyApp.database.dao();
                long chatId = activity.chatId;
                dao.getClass();
                // Selects every message of the current chat, oldest first, with chatId bound to
                // the single placeholder.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ChatMessage WHERE discId == ? ORDER BY timestamp ASC", 1);
                query.bindLong(1, chatId);
                AppDatabase db = dao.database;
                db.assertNotSuspendingTransaction();
                Cursor cursor = db.query(query, null);
                ArrayList fetchedList;
                try {
                    // Column indexes are looked up by name once, before the loop.
                    // getColumnIndexOrThrow throws if any of these columns is missing, so the
                    // names must stay in step with the table.
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int discIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "discId");
                    int modelColumn = CursorUtil.getColumnIndexOrThrow(cursor, "model");
                    int contentColumn = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                    int thinkContentColumn = CursorUtil.getColumnIndexOrThrow(cursor, "thinkContent");
                    int thinkTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "thinkTime");
                    int pathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "path");
                    int urlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int typeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int labelColumn = CursorUtil.getColumnIndexOrThrow(cursor, "label");
                    int formUserColumn = CursorUtil.getColumnIndexOrThrow(cursor, "formUser");
                    int timestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int ignoreColumn = CursorUtil.getColumnIndexOrThrow(cursor, "ignore");
                    int errorColumn = CursorUtil.getColumnIndexOrThrow(cursor, "error");
                    int limitRequestColumn = CursorUtil.getColumnIndexOrThrow(cursor, "limitRequest");
                    int approvedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "approved");
                    fetchedList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        ChatMessage message = new ChatMessage();
                        message.setId(cursor.getLong(idColumn));
                        message.setDiscId(cursor.getLong(discIdColumn));
                        // Nullable columns are checked with isNull first, so SQL NULL becomes Java
                        // null rather than a default value. The model text is converted through
                        // AppComponent.toModel.
                        message.setModel(cursor.isNull(modelColumn) ? null : AppComponent.toModel(cursor.getString(modelColumn)));
                        message.setContent(cursor.isNull(contentColumn) ? null : cursor.getString(contentColumn));
                        message.setThinkContent(cursor.isNull(thinkContentColumn) ? null : cursor.getString(thinkContentColumn));
                        message.setThinkTime(cursor.getLong(thinkTimeColumn));
                        message.setPath(cursor.isNull(pathColumn) ? null : cursor.getString(pathColumn));
                        message.setUrl(cursor.isNull(urlColumn) ? null : cursor.getString(urlColumn));
                        message.setType(cursor.isNull(typeColumn) ? null : cursor.getString(typeColumn));
                        message.setLabel(cursor.isNull(labelColumn) ? null : cursor.getString(labelColumn));
                        // Integer flags become booleans, with any nonzero value counting as true:
                        // 1 or 2 gives true, 0 gives false.
                        message.setFormUser(cursor.getInt(formUserColumn) != 0);
                        message.setTimestamp(cursor.getLong(timestampColumn));
                        message.setIgnore(cursor.getInt(ignoreColumn) != 0);
                        message.setError(cursor.getInt(errorColumn) != 0);
                        message.setLimitRequest(cursor.getInt(limitRequestColumn) != 0);
                        // approved keeps three states: NULL stays null, 0 becomes false and any
                        // other value becomes true.
                        Integer approvedValue = cursor.isNull(approvedColumn) ? null : cursor.getInt(approvedColumn);
                        Boolean approved = approvedValue == null ? null : approvedValue.intValue() != 0;
                        message.setApproved(approved);
                        fetchedList.add(message);
                    }
                } finally {
                    // The cursor is closed and the query is returned to Room's pool even if
                    // mapping throws.
                    cursor.close();
                    query.release();
                }
                // Rows are appended, not substituted: any messages already in the list stay ahead
                // of the loaded ones.
                targetList.addAll(fetchedList);
                activity.runOnUiThread(new ChatLoadTask(activity, 2));
                return;
            }
            case 1:
                // Skipped while the activity is finishing, so a delayed post does not open the
                // premium screen over a closing activity.
                if (!activity.isFinishing()) {
                    activity.startActivity(new Intent(activity, GetPremiumActivity.class));
                    return;
                }
                return;
            case 2:
                ArrayList msgs = activity.messages;
                if (!msgs.isEmpty()) {
                    activity.binding.emptyLayout.setVisibility(View.GONE);
                    // The last message is the newest, because the load order is oldest first, and
                    // its model becomes the selected one; a null model falls back to the default
                    // constant.
                    ChatMessage lastMsg = (ChatMessage) msgs.get(msgs.size() - 1);
                    Model model = lastMsg.getModel();
                    if (model == null) {
                        model = Model.GPT4OMINI;
                    }
                    // A pro model falls back to the default when premium has ended.
                    if (!AppPreferences.getInstance(activity).isPremium() && model.isPro()) {
                        model = Model.GPT4OMINI;
                    }
                    // Example: if the last message used a pro model and premium is off, the
                    // default constant is saved here, and then updateModelUi runs.
                    AppPreferences.getInstance(activity).setModel(model);
                    activity.updateModelUi();
                } else {
                    activity.binding.emptyLayout.setVisibility(View.VISIBLE);
                }
                activity.chatAdapter.refresh();
                // Posting to the RecyclerView runs the scroll after work already queued on the
                // view, such as the layout from the refresh. scrollBy with Integer.MAX_VALUE moves
                // as far down as the content allows.
                activity.binding.recyclerView.post(new ChatLoadTask(activity, 4));
                return;
            case 3:
                ChatListAdapter listAdapter = activity.modelAdapter;
                listAdapter.refresh();
                // The footer is hidden as soon as any item of type 2 is found and is shown only
                // when none exists, which includes an empty list.
                List items = listAdapter.items;
                for (int i = 0; i < items.size(); i++) {
                    if (((ChatListItem) items.get(i)).getType() == 2) {
                        activity.binding.drawerContent.drawerFooter.setVisibility(View.GONE);
                        return;
                    }
                }
                activity.binding.drawerContent.drawerFooter.setVisibility(View.VISIBLE);
                return;
            case 4:
                activity.binding.recyclerView.scrollBy(0, Integer.MAX_VALUE);
                return;
            default: {
                ChatListAdapter chatListAdapter = activity.modelAdapter;
                AppComponent dao = MyApp.database.dao();
                dao.getClass();
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                        "SELECT * FROM ChatMessage WHERE id IN (SELECT MIN(id) FROM ChatMessage GROUP BY discId) ORDER BY timestamp DESC", 0);
                AppDatabase db = dao.database;
                db.assertNotSuspendingTransaction();
                Cursor cursor = db.query(query, null);
                ArrayList loaded;
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int discIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "discId");
                    int modelColumn = CursorUtil.getColumnIndexOrThrow(cursor, "model");
                    int contentColumn = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                    int thinkContentColumn = CursorUtil.getColumnIndexOrThrow(cursor, "thinkContent");
                    int thinkTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "thinkTime");
                    int pathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "path");
                    int urlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int typeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int labelColumn = CursorUtil.getColumnIndexOrThrow(cursor, "label");
                    int formUserColumn = CursorUtil.getColumnIndexOrThrow(cursor, "formUser");
                    int timestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int ignoreColumn = CursorUtil.getColumnIndexOrThrow(cursor, "ignore");
                    int errorColumn = CursorUtil.getColumnIndexOrThrow(cursor, "error");
                    int limitRequestColumn = CursorUtil.getColumnIndexOrThrow(cursor, "limitRequest");
                    int approvedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "approved");
                    loaded = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        ChatMessage message = new ChatMessage();
                        message.setId(cursor.getLong(idColumn));
                        message.setDiscId(cursor.getLong(discIdColumn));
                        message.setModel(cursor.isNull(modelColumn) ? null : AppComponent.toModel(cursor.getString(modelColumn)));
                        message.setContent(cursor.isNull(contentColumn) ? null : cursor.getString(contentColumn));
                        message.setThinkContent(cursor.isNull(thinkContentColumn) ? null : cursor.getString(thinkContentColumn));
                        message.setThinkTime(cursor.getLong(thinkTimeColumn));
                        message.setPath(cursor.isNull(pathColumn) ? null : cursor.getString(pathColumn));
                        message.setUrl(cursor.isNull(urlColumn) ? null : cursor.getString(urlColumn));
                        message.setType(cursor.isNull(typeColumn) ? null : cursor.getString(typeColumn));
                        message.setLabel(cursor.isNull(labelColumn) ? null : cursor.getString(labelColumn));
                        message.setFormUser(cursor.getInt(formUserColumn) != 0);
                        message.setTimestamp(cursor.getLong(timestampColumn));
                        message.setIgnore(cursor.getInt(ignoreColumn) != 0);
                        message.setError(cursor.getInt(errorColumn) != 0);
                        message.setLimitRequest(cursor.getInt(limitRequestColumn) != 0);
                        Integer approvedValue = cursor.isNull(approvedColumn) ? null : cursor.getInt(approvedColumn);
                        Boolean approved = approvedValue == null ? null : approvedValue.intValue() != 0;
                        message.setApproved(approved);
                        loaded.add(message);
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                // buildItems turns the per-chat rows into drawer items, which are stored before
                // step 3 is posted; step 3 then refreshes the adapter.
                chatListAdapter.items = chatListAdapter.buildItems(loaded);
                activity.runOnUiThread(new ChatLoadTask(activity, 3));
                return;
            }
        }
    }
}
