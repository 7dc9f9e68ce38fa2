// Stand-in for a crash-reporting library internal that no job of the app reaches; compile-only.
package app.crash;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class CrashController {
    public ReportManager reportManager;
    public AppInfo appInfo;
    public TaskCompletionSource reportsReady;

    public static void prepare(CrashController controller) {
    }

    public static final class ReportManager {
        public void send(String appId, Object settings) {
        }
    }

    public static final class AppInfo {
        public String appId;
    }
}
