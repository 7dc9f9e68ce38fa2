package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.chat.GenericClickListener;
import app.chat.ui.ChatMenuAction;
import app.transport.runtime.MultiTaskRunnable;

import com.cyvalia.queen.ai.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.chip.ChipGroup;

/**
 * Bottom sheet for feedback by e-mail. With reportContent it reports a reply (the chip names the
 * kind of problem), without it it is plain app feedback. Send is GenericClickListener 6, which
 * then marks the reply disliked through callback.
 */
public final class FeedbackSheet extends BottomSheetDialogFragment implements View.OnFocusChangeListener {
    public final String reportContent;
    public ChatMenuAction callback;
    public ChipGroup chipGroup;
    public EditText commentInput;
    // the comment box with its send button, scrolled into view while typing
    public View scrollTarget;

    public FeedbackSheet(String reportContent) {
        this.reportContent = reportContent;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_feedback, container, false);
        this.chipGroup = view.findViewById(R.id.chipGroup);
        this.commentInput = view.findViewById(R.id.commentInput);
        this.scrollTarget = view.findViewById(R.id.commentBox);
        this.commentInput.setOnFocusChangeListener(this);
        view.findViewById(R.id.sendFeedbackButton).setOnClickListener(new GenericClickListener(6, this));
        return view;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // The keyboard opens with the focus; the scroll waits until the sheet has shrunk.
            View root = getView();
            root.postDelayed(new MultiTaskRunnable(10, this, root), 300L);
        }
    }
}
