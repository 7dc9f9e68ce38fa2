// Stand-in for emoji2's MetadataRepoLoaderCallback (not served), read only by PremiumTask kind 2, which no job reaches; compile-only.
package helper;

public abstract class AppUtils {
    public abstract void onFailed(Throwable error);
}
