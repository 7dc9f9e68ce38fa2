// Stand-in for an app-sessions library's settings source that no job of the app reaches; compile-only.
package app.settings;

import app.coroutines.Resumable;
import app.duration.TimeSpan;

public interface SessionSettingsSource {
    TimeSpan sessionRestartTimeout();

    Boolean sessionsEnabled();

    Double samplingRate();

    Object updateSettings(Resumable continuation);
}
