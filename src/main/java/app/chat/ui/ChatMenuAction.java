/*
 * Serves two unrelated roles, chosen by which interface method is called. As a menu listener,
 * holder must be a MessageAdapter and data a ChatMessage, and the selected index copies the text,
 * opens it in SelectActivity, retries, approves or asks for feedback. As a DataProducer, holder
 * must be an UploadCoordinator and data a TransportContext, and produce asks the coordinator's
 * scheduler to schedule that context. The action field is a message position in the first role and
 * a counter that produce raises by one in the second.
 */
package app.chat.ui;

import app.chat.ChatActionCallback;

import prefs.AppPreferences;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.cyvalia.queen.ai.model.ChatMessage;
import com.cyvalia.queen.ai.ui.activity.SelectActivity;

import app.transport.sync.DataProducer;

import app.dialog.FeedbackSheet;

import app.popup.MenuSelectListener;

import app.transport.runtime.UploadCoordinator;

import app.chat.BaseActivity;

import np.NPFog;

import app.transport.TransportContext;

/**
 * Handles the choices of a message's popup menu for a {@link MessageAdapter}; as a
 * {@link DataProducer} it instead reschedules an upload for a transport context.
 */
public final class ChatMenuAction implements MenuSelectListener, DataProducer {
    public final Object holder;
    public final Object data;
    public final int action;

    public ChatMenuAction(int action, Object holder, Object data) {
        this.holder = holder;
        this.data = data;
        this.action = action;
    }

    @Override
    public void onMenuItemSelected(int index) {
        // These casts throw ClassCastException if this instance was built for the DataProducer
        // role.
        MessageAdapter adapter = (MessageAdapter) holder;
        Context context = adapter.context;
        ChatMessage message = (ChatMessage) data;
        if (index == 0) {
            AppPreferences.showToast(context, context.getString(NPFog.d(2089595383)));
            String messageText = message.getContent();
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("Copied Text", messageText));
        } else if (index == 1) {
            Intent shrink = new Intent(context, SelectActivity.class);
            shrink.putExtra("DATA", message.getContent());
            context.startActivity(shrink);
        } else if (index == 2) {
            ChatActionCallback listener = adapter.listener;
            if (listener != null) {
                listener.retryFromMessage(message, false);
            }
        } else {
            // Only indices 3 and 4 use action, as the message position; any index above 4 does
            // nothing.
            int action = this.action;
            if (index == 3) {
                adapter.updateApproval(message, action, true);
            } else if (index == 4) {
                FeedbackSheet dialogFragment = new FeedbackSheet(message.getContent());
                // The sheet's callback is a fresh ChatMenuAction carrying the same position and
                // message.
                dialogFragment.callback = new ChatMenuAction(action, adapter, message);
                dialogFragment.show(((BaseActivity) adapter.context).getSupportFragmentManager(), "FeedbackBottomSheet");
            }
        }
    }

    @Override
    public Object produce() {
        int action = this.action;
        // Schedules with action + 1, so an instance built with action 2 schedules with 3; produce
        // always returns null.
        int i = action + 1;
        ((UploadCoordinator) this.holder).scheduler.schedule((TransportContext) this.data, i, false);
        return null;
    }
}
