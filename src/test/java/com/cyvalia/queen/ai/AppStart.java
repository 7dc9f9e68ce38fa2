package com.cyvalia.queen.ai;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import chatserver.ChatServer;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's start, not a test (it asserts nothing; `mvn -B -q -Pstart test` runs it, `mvn test` leaves it
 * out): the stand-in chat server, then the app the way Android starts it (the Application, then the
 * manifest's launcher activity), printing what the screen shows or the exception that stopped it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        HttpServer server = ChatServer.start(ChatServer.DEFAULT_PORT);
        try {
            // Robolectric has created the manifest's Application (MyApp.onCreate has run).
            Application app = RuntimeEnvironment.getApplication();
            Robolectric.setupContentProvider(InitializationProvider.class);
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("Started " + app.getClass().getName() + ", chat server on port " + ChatServer.DEFAULT_PORT
                    + "; launching " + screen.getName());
            try {
                Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
                System.out.println(screen.getSimpleName() + " shows:");
                print(activity.getWindow().getDecorView());
            } catch (Throwable e) {
                System.out.println(screen.getSimpleName() + " stopped: " + e);
            }
        } finally {
            server.stop(0);
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
