// Stand-in for AndroidX ContentInfoCompat's platform helpers that no job of the app reaches; compile-only.
package app.content;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public final class ContentInfoApi {
    public static ContentInfo.Builder newBuilder(ClipData clip, int source) {
        return null;
    }

    public static Object build(ContentInfo.Builder builder) {
        return null;
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri uri) {
    }

    public static void setFlags(ContentInfo.Builder builder, int flags) {
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle extras) {
    }
}
