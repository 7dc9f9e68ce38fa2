/*
 * A single click listener serves several MainActivity controls, chosen by the action code given at
 * construction. The actions are: stopping a pending reply, sending the typed text or picked photo,
 * starting a new chat, jumping to the end of the list, opening the model picker, picking an image
 * from the gallery, and toggling the think and search buttons. The branches read and write the
 * activity's binding and fields directly. Sending first appends the new message to
 * activity.messages and then goes through activity.sendMessage.
 */
package app.chat;

import app.util.KeyboardUtils;

import prefs.AppPreferences;

import toast.ToastFactory;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.review.MultiTaskListener;

import com.cyvalia.queen.ai.model.ChatMessage;
import com.cyvalia.queen.ai.model.Model;
import com.cyvalia.queen.ai.ui.activity.GetPremiumActivity;
import com.cyvalia.queen.ai.ui.activity.MainActivity;

import app.dialog.ModelPickerSheet;

import java.util.ArrayList;

import np.NPFog;

public final class ChatButtonListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public ChatButtonListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        // Codes 0 to 6 are matched explicitly; any other value, negatives included, falls into the
        // search-toggle branch.
        switch (action) {
            case 0:
                // Both flags are set before cancelPending runs, so they are already in place while
                // it executes.
                activity.stopRequested = true;
                activity.stopped = false;
                activity.cancelPending();
                return;
            case 1:
                String text = activity.binding.messageInput.getText().toString().trim();
                // Sending needs either text that is not blank after trimming or a chosen photo;
                // input made only of spaces with no photo does nothing. The message is tagged with
                // the current chat id and the model stored in preferences.
                if (!text.isEmpty() || activity.photoFile != null) {
                    ChatMessage msg = new ChatMessage(activity.chatId, AppPreferences.getInstance(activity).getModel());
                    msg.setContent(text);
                    msg.setTimestamp(System.currentTimeMillis());
                    msg.setFormUser(true);
                    // The image is attached only when the preview is VISIBLE (0) and a file is
                    // present. The path is read before updateSubmitState runs.
                    if (activity.binding.inputContainer.getVisibility() == View.VISIBLE && activity.photoFile != null) {
                        msg.setType("IMAGE");
                        msg.setPath(activity.photoFile.getAbsolutePath());
                        activity.updateSubmitState();
                    }
                    ArrayList list = activity.messages;
                    list.add(msg);
                    androidx.recyclerview.widget.RecyclerView.Adapter base = activity.chatAdapter;
                    // The new message is the last item, so when the list holds 4 after adding,
                    // index 3 is reported as one inserted row.
                    int i = list.size() - 1;
                    base.notifyItemRangeInserted(i, 1);
                    // null is passed as the removed list because no earlier messages are being
                    // replaced here.
                    activity.sendMessage(msg, null);
                    activity.binding.messageInput.setText(null);
                    KeyboardUtils.hideKeyboard(activity);
                }
                return;
            case 2:
                // An empty conversation shows a toast instead of starting a new chat; otherwise
                // startNewChat is called with 0.
                if (activity.messages.isEmpty()) {
                    Context ctx = activity;
                    ToastFactory.create(ctx, ctx.getString(NPFog.d(2089595323)), null, ContextCompat.getColor(ctx, 2131034930), false).show();
                } else {
                    activity.startNewChat(0L);
                }
                return;
            case 3:
                activity.binding.imageButton.setVisibility(View.GONE);
                // The button hides itself, then the list scrolls to the position equal to the
                // message count.
                activity.binding.recyclerView.smoothScrollToPosition(activity.messages.size());
                return;
            case 4:
                activity.getClass();
                Model currentModel = AppPreferences.getInstance(activity).getModel();
                KeyboardUtils.hideKeyboard(activity);
                // The picker reports back through a MultiTaskListener that holds the activity and
                // the model that was current when the picker opened.
                MultiTaskListener listener = new MultiTaskListener(7, activity, currentModel);
                ModelPickerSheet dialog = new ModelPickerSheet(0);
                dialog.handler = listener;
                dialog.show(activity.getSupportFragmentManager(), dialog.getTag());
                return;
            case 5:
                activity.getClass();
                Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                // Request code 20 marks this gallery pick when its result comes back to the
                // activity.
                activity.startActivityForResult(intent, 20);
                return;
            case 6:
                activity.getClass();
                // Users without premium are sent to GetPremiumActivity. Premium users get think
                // toggled and search cleared here, while the default branch does the reverse, so
                // after either handler at most one of the two buttons is selected.
                if (!AppPreferences.getInstance(activity).isPremium()) {
                    activity.startActivity(new Intent(activity, GetPremiumActivity.class));
                } else {
                    activity.binding.searchButton.setSelected(false);
                    View v = activity.binding.thinkButton;
                    v.setSelected(!v.isSelected());
                }
                return;
            default:
                activity.getClass();
                if (!AppPreferences.getInstance(activity).isPremium()) {
                    activity.startActivity(new Intent(activity, GetPremiumActivity.class));
                } else {
                    activity.binding.thinkButton.setSelected(false);
                    View v2 = activity.binding.searchButton;
                    v2.setSelected(!v2.isSelected());
                }
                return;
        }
    }
}
