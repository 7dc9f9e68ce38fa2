package compat;

import android.content.pm.PackageInfo;

/**
 * Holds the API 28 call apart, so older releases never load it; callers check SDK_INT first.
 */
public final class VersionCodeCompat {
    public static long getLongVersionCode(PackageInfo packageInfo) {
        return packageInfo.getLongVersionCode();
    }
}
