/*
 * Static slot for one shared ApiClient, guarded by a shared Mutex.
 */
package app.integrity;

import client.ApiClient;

import locks.Mutex;

public abstract class ServiceHolder {
    public static final Mutex lock = new Mutex(1);

    public static ApiClient instance;
}
