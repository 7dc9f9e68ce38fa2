/*
 * Builds a two-item popup for a chat row, rename and then delete in a warning tint, and sends
 * picks to an ActionMenuListener for the same holder and message. It then places the popup against
 * the pressed view. The menu's unconstrained height is compared with the space below the view and
 * the space above it, down to the status bar.
 */
package app.chat.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import app.popup.PopupMenuBuilder;
import app.popup.PopupMenuItem;

import com.cyvalia.queen.ai.model.ChatMessage;

import java.util.Arrays;
import java.util.List;

import np.NPFog;

/**
 * Shows a rename and delete popup for a chat list row, below the row or above it when space runs
 * out.
 */
public final class ChatMenuLongClickListener implements View.OnLongClickListener {

    public final ChatListViewHolder holder;
    public final ChatMessage message;

    public ChatMenuLongClickListener(ChatListViewHolder holder, ChatMessage message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public final boolean onLongClick(View view) {

        ChatListAdapter adapter = holder.listHolder;
        ChatMessage message = this.message;


        // The order in the list sets the index ActionMenuListener receives: rename is 0, delete is
        // 1.
        PopupMenuItem rename = new PopupMenuItem(adapter.context, 2131165394, adapter.context.getString(NPFog.d(2089595332)));
        PopupMenuItem delete = new PopupMenuItem(adapter.context, 2131165389, adapter.context.getString(NPFog.d(2089595391)));

        delete.textColor = ContextCompat.getColor(adapter.context, 2131034911);
        delete.iconTint = ContextCompat.getColor(adapter.context, 2131034911);

        List<PopupMenuItem> menuItems = Arrays.asList(rename, delete);
        PopupMenuBuilder builder = new PopupMenuBuilder(adapter.context);
        builder.setItems(menuItems);
        builder.listener = new ActionMenuListener(holder, message);

        // Lấy vị trí của View
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The top edge of the view, in screen pixels.
        int anchorY = location[1];

        // Lấy chiều cao Status Bar
        int statusBarHeight = 0;
        Context context = adapter.context;
        // getIdentifier returns 0 when there is no such resource, so the status bar height then
        // stays 0.
        int statusBarHeightId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarHeightId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(statusBarHeightId);
        }


        // --- TÍNH TOÁN VỊ TRÍ VÀ HIỂN THỊ POPUP TƯƠNG ĐỐI ---
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;

        // Đo kích thước của Menu
        ((View) builder.contentView).measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Measuring with UNSPECIFIED gives the menu's natural height before its window is shown.
        int menuHeight = ((View) builder.contentView).getMeasuredHeight();

        // For example, with a 2000 px screen, the view at y 1700 with height 100, and a 60 px
        // status bar: 200 px are free below and 1640 px above.
        int bottomOfScreen = screenHeight - (anchorY + view.getHeight());
        int spaceAbove = anchorY - statusBarHeight;

        // Continuing the example, a 300 px menu does not fit in the 200 px below, and there is
        // more room above. The offset is then -(100 + 300), which puts the popup at 1400 to 1700,
        // ending at the view's top.
        if (bottomOfScreen < menuHeight && bottomOfScreen < spaceAbove) {
            // Không đủ chỗ bên dưới: hiển thị menu phía trên view
            builder.window.showAsDropDown(view, 0, -(view.getHeight() + menuHeight));
        } else {
            // Otherwise the popup hangs below the view's bottom edge, even if it does not fully
            // fit.
            builder.window.showAsDropDown(view);
        }
        // Returns false, but the only caller shown, ChatListLongClickListener, ignores this and
        // returns true itself.
        return false;

    }
}
