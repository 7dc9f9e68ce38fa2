// Stand-in for a datatransport internal (not served) that no job of the app reaches; compile-only.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;

public class JobInfoSchedulerService {
    public static int f;

    public void jobFinished(JobParameters params, boolean reschedule) {
    }
}
