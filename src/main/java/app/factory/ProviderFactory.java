/*
 * Builds transport objects on demand in one of two modes fixed by the constructor used: kind 0
 * makes a TransportRuntime and kind 1 makes a WorkScheduler. Each get() call asks the four held
 * providers for fresh values and constructs a new object, so nothing is cached between calls. The
 * kind 1 constructor takes another ProviderFactory as its runtime source, and that factory's get()
 * must yield a TransportRuntime.
 */
package app.factory;

import app.transport.runtime.Clock;
import app.transport.runtime.TransportRuntime;
import app.transport.runtime.WorkScheduler;

import android.content.Context;

import common.ContextSource;

import config.Defaults;
import config.Migrations;

import events.EventCode;

import inject.Provider;

import java.util.concurrent.Executor;

import persistence.EventStoreConfig;

import sync.ExecutionLock;

public final class ProviderFactory implements Provider {
    // 0 builds a TransportRuntime, 1 builds a WorkScheduler
    public final int kind;
    public final Provider first;
    public final Provider second;
    public final Provider third;
    public final Provider fourth;

    public ProviderFactory(ContextSource contextSource, Provider provider, ClockFactory clockFactory) {
        this.kind = 0;
        // Kind 0 does not take its fourth provider from the caller; it is always the shared
        // default event code.
        EventCode eventCode = Defaults.defaultEventCode;
        this.first = contextSource;
        this.second = provider;
        this.third = clockFactory;
        this.fourth = eventCode;
    }

    public ProviderFactory(Provider foregroundExecutor, Provider eventStore,
                           ProviderFactory runtime, Provider executionLock) {
        this.kind = 1;
        this.first = foregroundExecutor;
        this.second = eventStore;
        this.third = runtime;
        this.fourth = executionLock;
    }

    @Override
    public final Object get() {
        // The kind field is final and set only by the two constructors, so the default branch
        // handles kind 1.
        switch (this.kind) {
            case 0: {
                // Each cast throws ClassCastException if a provider returns another type, so the
                // providers must be wired in this order.
                Context context = (Context) this.first.get();
                EventStoreConfig eventStoreConfig = (EventStoreConfig) this.second.get();
                Clock clock = (Clock) this.third.get();
                Migrations migrations = (Migrations) this.fourth.get();
                TransportRuntime ret = new TransportRuntime(context, eventStoreConfig, clock);
                return ret;
            }
            default: {
                Executor foregroundExecutor = (Executor) this.first.get();
                EventStoreConfig eventStore = (EventStoreConfig) this.second.get();
                TransportRuntime runtime = (TransportRuntime) this.third.get();
                ExecutionLock executionLock = (ExecutionLock) this.fourth.get();
                return new WorkScheduler(foregroundExecutor, eventStore, runtime, executionLock);
            }
        }
    }
}
