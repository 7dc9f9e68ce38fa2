// Stand-in for a datatransport internal (not served) that no job of the app reaches; compile-only.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public class AlarmManagerSchedulerBroadcastReceiver {
    public static int a;
}
