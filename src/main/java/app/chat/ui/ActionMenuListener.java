/*
 * Turns a pick in a chat row's popup menu into a dialog for that row's message. Index 0 opens a
 * rename dialog with the message's name filled in and the keyboard up. Index 1 opens a confirm
 * dialog. Each dialog is given the message and its own ActionMenuListener for the same holder and
 * message. Both dialogs have no title bar, stretch across the screen and have a transparent
 * window.
 */
package app.chat.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.dialog.ConfirmDialog;
import app.dialog.ConfirmDialogClickListener;
import app.dialog.RenameDialog;
import app.dialog.RenameDialogClickListener;
import app.popup.MenuSelectListener;

import com.cyvalia.queen.ai.model.ChatMessage;

import np.NPFog;

/**
 * Handles selections from ChatMenuLongClickListener's menu. The index is the menu position, and
 * indices other than 0 and 1 do nothing.
 */
public final class ActionMenuListener implements MenuSelectListener {

    /**
     * The row the menu was opened from; its adapter supplies the context for building either
     * dialog.
     */
    public final ChatListViewHolder holder;
    /**
     * The chat message the dialog acts on; it is also copied onto the dialog.
     */
    public final ChatMessage message;

    public ActionMenuListener(ChatListViewHolder holder, ChatMessage message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onMenuItemSelected(int index) {
        // Only the adapter's context is used here.
        ChatListAdapter adapter = holder.listHolder;
        ChatMessage message = this.message;

        switch (index) {
            case 1:
                // Hộp thoại xác nhận
                ConfirmDialog confirmDialog = new ConfirmDialog(adapter.context);
                confirmDialog.message = message;

                // Android requires this to be called before setContentView, or the no-title
                // feature cannot be applied.
                confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                confirmDialog.setContentView(NPFog.d(2090316183));

                // Sizing is skipped if the dialog has no window.
                Window window = confirmDialog.getWindow();
                if (window != null) {
                    // The transparent background lets the layout's own shape show.
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }

                // Both buttons get the same listener type and are told apart only by the 0 or 1
                // passed in.
                confirmDialog.findViewById(2131230829).setOnClickListener(new ConfirmDialogClickListener(confirmDialog, 0));
                confirmDialog.findViewById(NPFog.d(2090119636)).setOnClickListener(new ConfirmDialogClickListener(confirmDialog, 1));

                // The dialog gets a new listener for the same holder and message, not this
                // instance.
                confirmDialog.listener = new ActionMenuListener(this.holder, message);
                confirmDialog.show();
                break;

            case 0:
                // Hộp thoại đổi tên
                RenameDialog renameDialog = new RenameDialog(adapter.context);
                renameDialog.message = message;
                renameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                // Must follow requestWindowFeature, like the confirm dialog above.
                renameDialog.setContentView(NPFog.d(2090316176));

                Window window2 = renameDialog.getWindow();
                if (window2 != null) {
                    window2.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    window2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    // The width set here replaces the MATCH_PARENT given to setLayout. For
                    // example, a 1080 px screen at density 2.75 loses 88 px (32 dp), so the dialog
                    // is 992 px wide.
                    WindowManager.LayoutParams params = window2.getAttributes();
                    // Tính toán chiều rộng tối đa (Screen Width - 32dp)
                    params.width = renameDialog.getContext().getResources().getDisplayMetrics().widthPixels -
                            ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, renameDialog.getContext().getResources().getDisplayMetrics()));

                    // Without setAttributes, the new width on the params copy would not reach the
                    // window.
                    window2.setAttributes(params);
                    window2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE); // Hiện bàn phím
                }

                // findViewById only finds the input after setContentView has run.
                renameDialog.nameInput = renameDialog.findViewById(NPFog.d(2090119528));

                String content = message.getName();
                renameDialog.nameInput.setText(content);

                // Đặt con trỏ ở cuối chuỗi (hoặc tối đa 40 ký tự)
                renameDialog.nameInput.setSelection(Math.min(content.length(), 40));

                // Focus is asked for first, so the task posted next runs on a later UI pass, once
                // the input holds focus.
                renameDialog.nameInput.requestFocus();
                renameDialog.nameInput.post(new AdapterTask(9, renameDialog));

                // Thiết lập listeners cho nút
                renameDialog.findViewById(2131230829).setOnClickListener(new RenameDialogClickListener(renameDialog, 0));
                // As in the confirm dialog, the two buttons differ only by the index passed in.
                renameDialog.findViewById(NPFog.d(2090119637)).setOnClickListener(new RenameDialogClickListener(renameDialog, 1));

                // Set before show(), so the listener is in place before the user can press a
                // button.
                renameDialog.listener = new ActionMenuListener(this.holder,message);

                renameDialog.show();
                break;
        }
    }
}
