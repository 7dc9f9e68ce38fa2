package app.chat;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final int action;
    public final CameraDrawerActivity host;

    public InsetsListener(CameraDrawerActivity host, int i) {
        this.action = i;
        this.host = host;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (this.action) {
            case 0:
                CameraDrawerActivity displayActivity = this.host;
                displayActivity.getClass();
                // Both branches read the same inset mask, systemBars(), so the toolbar and the bottom
                // bar stay consistent.
                Insets barInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                // The toolbar takes the side and top insets, with bottom padding 0. The insets are
                // returned unconsumed, so child views still receive them.
                displayActivity.binding.inputBar.setPadding(barInsets.left, barInsets.top, barInsets.right, 0);
                return insets;
            default:
                CameraDrawerActivity displayActivity2 = this.host;
                displayActivity2.getClass();
                Insets barInsets2 = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                // The view's own padding is zeroed and the insets go on the drawer content instead, so
                // they are not applied twice. The right edge is left at 0.
                view.setPadding(0, 0, 0, 0);
                displayActivity2.binding.drawerContent.drawerRoot.setPadding(barInsets2.left, barInsets2.top, 0, barInsets2.bottom);
                return insets;
        }
    }
}
