// Stands in for Play Integrity's internal lock object kept beside the client slot (app.integrity.ServiceHolder); nothing takes it.
package locks;

public final class Mutex {
    public final int permits;

    public Mutex(int permits) {
        this.permits = permits;
    }
}
