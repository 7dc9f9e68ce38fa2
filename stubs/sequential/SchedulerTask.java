// Stand-in for a sequential-executor internal (Guava style) that no job of the app reaches; compile-only.
package sequential;

import java.util.Queue;
import java.util.logging.Logger;

public final class SchedulerTask {
    public static Logger logger;
    public Queue queue;
    public int state;
    public long runCount;
}
