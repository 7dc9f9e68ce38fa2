// Stand-in for a library internal that no job of the app reaches; compile-only.
package app.loading;

import app.handlers.HandlerOptions;

public final class LoadJob {
    public LoadJob(LoadTarget target, HandlerOptions options) {
    }
}
