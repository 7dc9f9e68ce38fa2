package insets;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps a screen's root clear of the system bars once the screen draws edge to edge. The kind
 * names the screen: 7 the chat screen's content, 8 the premium screen, 9 the init screen, 10 the
 * select-text screen, 11 settings. The insets are returned unconsumed.
 */
public final class WindowInsetsListener implements OnApplyWindowInsetsListener {
    public final int kind;

    public WindowInsetsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        switch (this.kind) {
            case 7:
                // The chat content takes only the sides: its top bar (InsetsListener 0) and its
                // input area (ComponentHolder 0) pad themselves for the top and bottom.
                view.setPadding(bars.left, 0, bars.right, 0);
                return insets;
            default:
                view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return insets;
        }
    }
}
