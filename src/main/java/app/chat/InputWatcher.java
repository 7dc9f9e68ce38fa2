package app.chat;

import android.text.Editable;
import android.text.TextWatcher;

import com.cyvalia.queen.ai.ui.activity.MainActivity;

/**
 * Enables the send button while the input holds text or an image is attached. While a request
 * runs the button is the stop button, which stays enabled, so typing leaves it alone.
 */
public final class InputWatcher implements TextWatcher {
    public final MainActivity activity;

    public InputWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        MainActivity activity = this.activity;
        if (activity.chatAdapter.shouldScroll) {
            return;
        }
        // Whitespace alone counts as empty, as the send button's handler trims the text.
        activity.binding.sendButton.setEnabled(s.toString().trim().length() > 0 || activity.photoFile != null);
    }
}
