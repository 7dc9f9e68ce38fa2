package app.chat;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.graphics.InsetValues;
import app.view.InsetsCallback;
import app.view.InsetsSnapshot;

public final class InsetsListener implements InsetsCallback {
    public final int action;
    public final CameraDrawerActivity host;

    public InsetsListener(CameraDrawerActivity host, int i) {
        this.action = i;
        this.host = host;
    }

    @Override
    public final InsetsSnapshot onApplyInsets(View view, InsetsSnapshot insets) {
        switch (this.action) {
            case 0:
                CameraDrawerActivity displayActivity = this.host;
                displayActivity.getClass();
                // Both branches read the same inset mask, 7, so the toolbar and the bottom bar
                // stay consistent.
                InsetValues barInsets = insets.impl.getInsets(7);
                // The toolbar takes the side and top insets, with bottom padding 0. The insets are
                // returned unconsumed, so child views still receive them.
                displayActivity.binding.toolbar.setPadding(barInsets.left, barInsets.top, barInsets.right, 0);
                return insets;
            default:
                CameraDrawerActivity displayActivity2 = this.host;
                displayActivity2.getClass();
                InsetValues barInsets2 = insets.impl.getInsets(7);
                // The view's own padding is zeroed and the insets go on the bottom bar instead, so
                // they are not applied twice. The right edge is left at 0.
                view.setPadding(0, 0, 0, 0);
                ((ConstraintLayout) displayActivity2.binding.bottomBar.root).setPadding(barInsets2.left, barInsets2.top, 0, barInsets2.bottom);
                return insets;
        }
    }
}
