// Stand-in for a datatransport uploader (not served) that no job of the app reaches; compile-only.
package app.transport.runtime;

import app.transport.TransportContext;

public final class UploadCoordinator {
    public Scheduler scheduler;

    public interface Scheduler {
        void schedule(TransportContext context, int attempt, boolean force);
    }
}
