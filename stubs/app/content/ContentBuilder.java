// Stand-in for AndroidX ContentInfoCompat's builder internals that no job of the app reaches; compile-only.
package app.content;

import android.net.Uri;
import android.os.Bundle;

public interface ContentBuilder {
    ContentInfoHolder build();

    void setLinkUri(Uri uri);

    void setFlags(int flags);

    void setExtras(Bundle extras);
}
