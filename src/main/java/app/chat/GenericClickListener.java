/*
 * A single click handler for many screens, which picks its behavior from an action code and casts
 * one target object to the type that code expects. The codes cover toggling the attach panel,
 * leaving the init screen for the main screen with a premium flag, going back, and opening the
 * premium screen. They also cover picking a chat from the drawer list, picking a model, sending
 * feedback by email, and closing the language and theme dialogs. The rest clear a text field,
 * handle a dropdown icon, and, for every code above 11, toggle password masking. Adapter positions
 * are checked against -1 before any list lookup.
 */
package app.chat;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.ui.ChatListViewHolder;
import app.chat.ui.ChatMenuAction;
import app.chat.ui.ChatMessageViewHolder;
import app.chat.ui.MessageAdapter;
import app.chat.ui.ModelViewHolder;
import app.chat.ui.ChatListAdapter;
import app.databinding.MainBinding;
import app.dialog.FeedbackSheet;
import app.dialog.LanguageDialog;
import app.dialog.ModelPickerSheet;
import app.dialog.ThemeDialog;
import app.fetch.Dispatcher;
import prefs.AppPreferences;
import app.review.MultiTaskListener;
import app.textfield.ClearTextIconHelper;
import app.textfield.DropdownIconHelper;
import app.textfield.PasswordIconHelper;
import app.transport.runtime.SelectionCallback;

import com.google.android.material.chip.Chip;
import com.cyvalia.queen.ai.model.ChatListItem;
import com.cyvalia.queen.ai.model.ChatMessage;
import com.cyvalia.queen.ai.model.Model;
import com.cyvalia.queen.ai.ui.activity.GetPremiumActivity;
import com.cyvalia.queen.ai.ui.activity.InitActivity;
import com.cyvalia.queen.ai.ui.activity.MainActivity;
import com.cyvalia.queen.ai.ui.activity.SelectActivity;

import java.util.Iterator;

import np.NPFog;

public final class GenericClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Its type depends on action; a mismatch throws ClassCastException when the view is clicked.
     */
    public final Object target;

    public GenericClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.action) {
            case 0:
                MainBinding toggleBinding = (MainBinding) obj;
                // The attach button's rotation follows the panel: 45 degrees while the panel shows
                // and 0 while it is hidden, so repeated clicks alternate the two states.
                if (toggleBinding.attachPanel.getVisibility() == View.VISIBLE) {
                    toggleBinding.attachPanel.setVisibility(View.GONE);
                    toggleBinding.attachButton.animate().rotation(0.0f);
                    return;
                } else {
                    toggleBinding.attachPanel.setVisibility(View.VISIBLE);
                    toggleBinding.attachButton.animate().rotation(45.0f);
                    return;
                }
            case 1:
                int i = InitActivity.DEFAULT_STATE;
                InitActivity initActivity = (InitActivity) obj;
                initActivity.getClass();
                Intent intent = new Intent(initActivity, MainActivity.class);
                intent.putExtra("ACTION_PREMIUM", true);
                initActivity.startActivity(intent);
                // finishAffinity also closes the activities below this one in the same task, so
                // going back from the main screen does not return to the init screen.
                initActivity.finishAffinity();
                return;
            case 2:
                ((SelectActivity) obj).onBackPressed();
                return;
            case 3:
                MessageAdapter messageAdapter = ((ChatMessageViewHolder) obj).adapter;
                Context context = messageAdapter.context;
                // The adapter's context may not be an activity. The premium screen opens only from
                // an activity that is neither finishing nor destroyed.
                if (!(context instanceof Activity)) {
                    return;
                }
                Activity activity = (Activity) context;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                Context context2 = messageAdapter.context;
                context2.startActivity(new Intent(context2, GetPremiumActivity.class));
                return;
            case 4:
                ChatListViewHolder chatListViewHolder = (ChatListViewHolder) obj;
                int chatPosition = chatListViewHolder.getAbsoluteAdapterPosition();
                // -1 is the position reported for a holder no longer bound to the adapter; a click
                // on such a holder is ignored.
                if (chatPosition != -1) {
                    ChatListAdapter chatAdapter = chatListViewHolder.listHolder;
                    ChatListItem chatListItem = (ChatListItem) chatAdapter.items.get(chatPosition);
                    // Only items of type 2 are selected; a click on any other type does nothing.
                    if (chatListItem.getType() == 2) {
                        ChatMessage chat = chatListItem.getChat();
                        chatAdapter.selected = chat;
                        // notifyDataSetChanged rebinds every row, so both the old and the new
                        // selection are redrawn.
                        chatAdapter.notifyDataSetChanged();
                        Dispatcher dispatcher = (Dispatcher) chatAdapter.listener;
                        // With no listener the selection still changes, but no chat is opened and
                        // the drawer stays open.
                        if (dispatcher != null) {
                            long discId = chat.getDiscId();
                            MainActivity mainActivity = (MainActivity) dispatcher.target;
                            mainActivity.startNewChat(discId);
                            MainBinding mainBinding = mainActivity.binding;
                            mainBinding.drawerLayout.closeDrawer(mainBinding.navigationView, true);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 5:
                ModelViewHolder modelViewHolder = (ModelViewHolder) obj;
                int modelPosition = modelViewHolder.getAbsoluteAdapterPosition();
                if (modelPosition == -1) {
                    return;
                }
                ChatListAdapter modelAdapter = modelViewHolder.adapter;
                Model model = (Model) modelAdapter.items.get(modelPosition);
                Context context3 = modelAdapter.context;
                // When a non-premium user picks a pro model, the premium screen opens and the
                // stored model stays unchanged.
                if (!AppPreferences.getInstance(context3).isPremium() && model.isPro()) {
                    context3.startActivity(new Intent(context3, GetPremiumActivity.class));
                    return;
                }
                modelAdapter.selected = model;
                AppPreferences.getInstance(context3).setModel(model);
                // The model is set on the preferences instance and then written out with save.
                // This happens even when no listener is attached.
                AppPreferences.save(context3);
                SelectionCallback selectionCallback = (SelectionCallback) modelAdapter.listener;
                if (selectionCallback != null) {
                    ModelPickerSheet modelPickerSheet = (ModelPickerSheet) selectionCallback.sheet;
                    MultiTaskListener multiTaskListener = modelPickerSheet.handler;
                    multiTaskListener.getClass();
                    // The picker's handler holds the main activity as primary and, as secondary,
                    // the model compared against the new one below.
                    MainActivity mainActivity2 = (MainActivity) multiTaskListener.primary;
                    mainActivity2.updateModelUi();
                    // Leaving an image-capable model starts a new chat if the current one holds images.
                    if (Model.has((Model) multiTaskListener.secondary, Model.Options.IMAGE) && !Model.has(model, Model.Options.IMAGE)) {
                        // The scan stops at the first message of type "IMAGE", so a new chat is
                        // started at most once; without such a message the current chat is kept.
                        Iterator it = mainActivity2.messages.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            } else if ("IMAGE".equals(((ChatMessage) it.next()).getType())) {
                                mainActivity2.startNewChat(0L);
                                break;
                            }
                        }
                    }
                    modelPickerSheet.dismiss();
                    return;
                }
                return;
            case 6:
                FeedbackSheet feedbackSheet = (FeedbackSheet) obj;
                int checkedChipId = feedbackSheet.chipGroup.getCheckedChipId();
                Chip chip = (Chip) feedbackSheet.chipGroup.findViewById(checkedChipId);
                // When no chip is checked, the returned id finds no view, so the feedback type
                // falls back to an empty string.
                String feedbackType = chip != null ? chip.getText().toString() : "";
                String comments = feedbackSheet.commentInput.getText().toString();
                String reportContent = feedbackSheet.reportContent;
                // A report, meaning non-null content, gets a subject with the chosen type and a
                // body with the type, comments and reported content. Plain app feedback sends only
                // the comments.
                String subject = reportContent != null ? "Report Feedback: " + feedbackType : "App Feedback";
                String body = comments;
                if (reportContent != null) {
                    body = "Feedback Type: " + feedbackType + "\n\nComments:\n" + comments + "\n\nContent:\n" + reportContent;
                }
                Intent emailIntent = new Intent("android.intent.action.SENDTO");
                // A mailto: URI with SENDTO limits the chooser to email apps; the recipient,
                // subject and body travel as extras.
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@app.example"});
                emailIntent.putExtra("android.intent.extra.SUBJECT", subject);
                emailIntent.putExtra("android.intent.extra.TEXT", body);
                try {
                    feedbackSheet.startActivity(Intent.createChooser(emailIntent, feedbackSheet.getString(NPFog.d(2089595062))));
                } catch (ActivityNotFoundException unused) {
                    Toast.makeText(feedbackSheet.requireContext(), 2131755249, Toast.LENGTH_SHORT).show();
                }
                ChatMenuAction chatMenuAction = feedbackSheet.callback;
                // After sending, the approval of the originating message is set to false through
                // the adapter, using the message and action stored in the callback.
                if (chatMenuAction != null) {
                    ((MessageAdapter) chatMenuAction.holder).updateApproval((ChatMessage) chatMenuAction.data, chatMenuAction.action, Boolean.FALSE);
                }
                feedbackSheet.dismiss();
                return;
            case 7:
                ((LanguageDialog) obj).dismiss();
                return;
            case 8:
                ((ThemeDialog) obj).dismiss();
                return;
            case 9:
                ((com.google.android.material.datepicker.n_2) obj).n();
                throw null;
            case 10:
                ClearTextIconHelper clearTextHelper = (ClearTextIconHelper) obj;
                EditText editText = clearTextHelper.editText;
                // With no edit text bound, the click does nothing, not even an icon refresh.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearTextHelper.updateClearIcon();
                    return;
                }
                return;
            case 11:
                ((DropdownIconHelper) obj).handleIconClick();
                return;
            default:
                PasswordIconHelper passwordHelper = (PasswordIconHelper) obj;
                TextView textView = passwordHelper.textView;
                if (textView != null) {
                    // The caret position is read before the transformation changes and restored
                    // afterwards, so toggling the mask keeps the caret in place. A value of -1,
                    // meaning no selection, is skipped.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = passwordHelper.textView;
                    // Clear text becomes masked and masked text becomes clear, so each click flips
                    // the state.
                    if (textView2 == null || !(textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordHelper.textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        passwordHelper.textView.setTransformationMethod(null);
                    }
                    if (selectionEnd >= 0) {
                        passwordHelper.textView.setSelection(selectionEnd);
                    }
                    passwordHelper.updatePasswordIcon();
                    return;
                }
                return;
        }
    }
}
