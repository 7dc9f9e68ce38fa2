// Stand-in for play-services-base's DeferredLifecycleHelper (not served), reached by no job of the app; compile-only.
package com.google.android.gms.dynamic;

import android.os.Bundle;

import java.util.LinkedList;

public abstract class DeferredLifecycleHelper {
    public LifecycleDelegate a;
    public Bundle b;
    public LinkedList c;
}
