package app.maps.lifecycle;

/**
 * One deferred lifecycle call on a {@code DeferredLifecycleHelper}'s delegate.
 */
public interface LifecycleStep {

    /**
     * State code this step is keyed by.
     *
     * @return the step's state code
     */
    int getStateCode();

    /** Runs the lifecycle call this step represents. */
    void dispatch();
}
