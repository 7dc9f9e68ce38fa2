// Stand-in for a datatransport persisted event (not served) that no job of the app reaches; compile-only.
package persistence;

import com.bumptech.glide.f_2;

import transport.SchedulerTask;

public final class EventRecord {
    public long id;
    public Object payload;
    public Factory factory;

    public EventRecord(long id, Object payload, SchedulerTask event) {
    }

    public interface Factory {
        f_2 get();
    }
}
