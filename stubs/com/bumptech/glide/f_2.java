// Stand-in for a datatransport event builder (not served) named into Glide's package, reached by no job of the app; compile-only.
package com.bumptech.glide;

import transport.SchedulerTask;

public class f_2 {
    public void a(String name, String value) {
    }

    public SchedulerTask f() {
        return null;
    }
}
