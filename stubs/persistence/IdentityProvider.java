// Stand-in for a Firebase library-version extractor (not served) that no job of the app reaches; compile-only.
package persistence;

import android.content.Context;

public interface IdentityProvider {
    Object extract(Context context);
}
