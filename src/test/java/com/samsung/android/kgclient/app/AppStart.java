/*
 * Prints what starting the app causes instead of asserting. It boots the Robolectric application
 * and installs DeviceHost. It then either launches the package's launcher activity or sends the
 * action named by the start system property as a broadcast limited to the app's package. After
 * idling the main looper it drains and prints every service and activity start that followed.
 */
package com.samsung.android.kgclient.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appcontext.AppContextHolder;

/**
 * The README's start command: does the host's part of starting the app as a phone would and prints what happened.
 * -Dstart=launcher (default) starts the launcher activity; any other value is sent as a broadcast action.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        host.DeviceHost.install();
        // Identity comparison: true only if AppContextHolder holds this very Application object.
        System.out.println("[start] application " + app.getClass().getName() + " created, context stored: "
                + (AppContextHolder.getInstance().getContext() == app));
        String start = System.getProperty("start", "launcher");
        if (start.equals("launcher")) {
            // The activity class is loaded by name from the launch intent because its type is
            // known only at run time.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            // setup() takes the activity through create, start and resume, as a real launch would.
            Activity activity = Robolectric.buildActivity(type, launch).setup().get();
            System.out.println("[start] launched " + type.getSimpleName() + ", finishing: " + activity.isFinishing());
        } else {
            // setPackage limits delivery to this app's own receivers.
            app.sendBroadcast(new Intent(start).setPackage(app.getPackageName()));
            System.out.println("[start] broadcast " + start);
        }
        // Runs queued main-looper work so receivers and posted starts happen before the queues are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Each call removes one intent, so the loop ends when the queue is empty.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            System.out.println("[start] service started: " + i.getComponent() + " " + i.getAction() + " " + i.getExtras());
        }
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            System.out.println("[start] activity started: " + i.getComponent() + " " + i.getAction());
        }
    }
}
