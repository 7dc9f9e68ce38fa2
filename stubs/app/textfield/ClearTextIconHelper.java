// Stand-in for Material's package-private clear-text end-icon delegate, reached by no job of the app; compile-only.
package app.textfield;

import android.widget.EditText;

public final class ClearTextIconHelper {
    public EditText editText;

    public void updateClearIcon() {
    }
}
