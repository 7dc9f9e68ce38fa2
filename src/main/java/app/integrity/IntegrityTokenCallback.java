/*
 * Binder callback stub registered under the integrity service callback descriptor, holding the
 * request handler, a logger tagged with the callback's name and the TaskCompletionSource that the
 * request's result belongs to.
 */
package app.integrity;

import binder.CallbackStub;

import com.google.android.gms.tasks.TaskCompletionSource;

import common.CallbackLogger;

public final class IntegrityTokenCallback extends CallbackStub {
    public final RequestHandler requestHandler;
    public final CallbackLogger callbackLogger;
    public final TaskCompletionSource taskSource;

    public IntegrityTokenCallback(RequestHandler requestHandler, TaskCompletionSource completionSource) {
        super(1);
        this.requestHandler = requestHandler;
        // Binds this object to the descriptor, so an in-process queryLocalInterface for that
        // descriptor returns this instance.
        attachInterface(this, "com.google.android.play.core.integrity.protocol.IIntegrityServiceCallback");
        this.callbackLogger = new CallbackLogger("OnRequestIntegrityTokenCallback");
        this.taskSource = completionSource;
    }
}
