// Stand-in for the datatransport TransportRuntime (not served) that no job of the app reaches; compile-only.
package transport;

public final class RuntimeRegistry {
    public Uploader uploader;

    public static RuntimeRegistry getInstance() {
        return null;
    }

    public interface Uploader {
        void upload(TransportContext context, int attempt);
    }
}
