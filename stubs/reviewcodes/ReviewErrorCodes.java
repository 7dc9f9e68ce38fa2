// Stands in for Play Review's internal error-code tables (message and ReviewErrorCode constant name per code).
package reviewcodes;

import java.util.HashMap;

public final class ReviewErrorCodes {
    public static final HashMap messages = new HashMap();
    public static final HashMap names = new HashMap();

    static {
        // The one code the stand-in review client produces (see ResponseCompletionTask).
        messages.put(-1, "Play Store app is either not installed or not the official version");
        names.put(-1, "PLAY_STORE_NOT_FOUND");
    }

    private ReviewErrorCodes() {
    }
}
