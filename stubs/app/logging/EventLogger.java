// Stand-in for a crash-reporting analytics logger that no job of the app reaches; compile-only.
package app.logging;

import android.os.Bundle;

public final class EventLogger implements EventSink {
    public Connector connector;

    public interface Connector {
        void logEvent(String origin, String name, Bundle params);
    }
}
