// Stand-in for a library internal that no job of the app reaches; compile-only.
package app.timing;

import java.util.concurrent.TimeUnit;

public final class TimeWindow {
    public TimeWindow(TimeUnit unit) {
    }
}
