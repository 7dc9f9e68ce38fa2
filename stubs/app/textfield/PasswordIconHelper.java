// Stand-in for Material's package-private password-toggle end-icon delegate, reached by no job of the app; compile-only.
package app.textfield;

import android.widget.EditText;

public final class PasswordIconHelper {
    public EditText textView;

    public void updatePasswordIcon() {
    }
}
