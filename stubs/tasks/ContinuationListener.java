// Stand-in for a play-services-tasks internal continuation listener, reached by no job of the app; compile-only.
package tasks;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public final class ContinuationListener implements OnSuccessListener, OnFailureListener, OnCanceledListener {
    public TaskImpl completion;
    public Continuation continuation;

    @Override public void onSuccess(Object result) {}
    @Override public void onFailure(Exception exception) {}
    @Override public void onCanceled() {}
}
