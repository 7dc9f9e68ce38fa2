// Stand-in for a play-services-tasks internal listener entry, reached by no job of the app; compile-only.
package tasks;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public final class ListenerEntry implements OnSuccessListener, OnFailureListener, OnCanceledListener {
    public Object target;
    public Object listener;

    @Override public void onSuccess(Object result) {}
    @Override public void onFailure(Exception exception) {}
    @Override public void onCanceled() {}
}
