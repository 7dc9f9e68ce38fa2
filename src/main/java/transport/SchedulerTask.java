package transport;

import com.google.android.gms.tasks.OnFailureListener;

import integrity.TokenCallback;

/**
 * Failure side of a task, chosen by kind. Kind 13 hands a failed integrity token request to the
 * caller's token callback (TokenUtils.requestVerdict).
 */
public final class SchedulerTask implements OnFailureListener {
    public final int kind;
    public final Object target;

    public SchedulerTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception e) {
        switch (this.kind) {
            case 13:
                // The callback sees the IntegrityError with its code, as a success would see the token.
                ((TokenCallback) this.target).onError(e);
                return;
            default:
                return;
        }
    }
}
