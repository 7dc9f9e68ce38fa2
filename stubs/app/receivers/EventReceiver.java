// Stand-in for a crash-reporting analytics-event receiver that no job of the app reaches; compile-only.
package app.receivers;

import android.os.Bundle;

public interface EventReceiver {
    void onEvent(Bundle bundle);
}
