/*
 * Drives the app under Robolectric the way Android would. launch starts the launcher activity, and
 * settle repeatedly runs the main looper and then builds the services and activities the app asked
 * for, until none is pending. Only one activity, the front one, is tracked; starting another
 * pauses and stops it. Every started service is taken to be the starter, built once per launch and
 * sent each start intent. screen prints the tagged views of the front activity.
 */
package mave.ls;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

/** Plays Android's part: starts the launcher and builds the services and activities that the app starts. */
@SuppressWarnings("deprecation")
public final class Host {
    private static ActivityController<?> front;
    private static ServiceController<?> service;

    /** Starts the activity that the manifest names as launcher, then what it starts. */
    public static Activity launch() throws Exception {
        // Cleared so that each launch builds the BAs of the starter and the activities anew
        // instead of reusing those of an earlier launch.
        starter.processBA = main.processBA = blue.processBA = menu.processBA = null;
        service = null;
        front = null;
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest, which names main as launcher.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(intent);
        return settle();
    }

    private static void start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (front != null)
            front.pause().stop();
        // setup takes the activity through create, start and resume, which raise activity_create
        // and, where a sub exists, activity_resume.
        front = Robolectric.buildActivity(cls, intent).setup();
    }

    /** Runs what is due and builds what the app started, until nothing more is. */
    public static Activity settle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        while (true) {
            // Runs every task that is due now; these may start further services or activities.
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedService();
            if (intent != null) {
                // Every service intent is treated as one for the starter; its controller is
                // created once per launch and reused.
                if (service == null)
                    service = Robolectric.buildService(starter.class, intent).create();
                service.withIntent(intent).startCommand(0, 1);
                // Services are drained before activities, so the starter has handled its start
                // before a screen it started comes to the front.
                continue;
            }
            intent = shadowOf(app).getNextStartedActivity();
            if (intent == null)
                return (Activity) front.get();
            if (intent.getComponent() != null) // else Android's own screen, such as the permission request
                start(intent);
        }
    }

    /** Moves the clock on by ms, then settles. */
    public static Activity advance(long ms) throws Exception {
        // Runs the tasks that fall due within ms in time order; for example, advance(10000) fires
        // the blue screen's scan timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        return settle();
    }

    /** What the screen in front shows: its title, then each view's tag, text, left, top, width and height. */
    public static String screen() {
        Activity activity = (Activity) front.get();
        StringBuilder out = new StringBuilder(activity.getTitle() + "\n");
        describe(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void describe(View view, StringBuilder out) {
        // Lists only tagged views that carry AbsoluteLayout params, walking the tree depth first.
        if (view.getTag() != null && view.getLayoutParams() instanceof AbsoluteLayout.LayoutParams) {
            AbsoluteLayout.LayoutParams p = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
            // Pads the tag to 14 columns, the quoted text to 48 and each number to 4; views that
            // are not TextViews show an empty text column.
            out.append(String.format("%-14s %-48s %4d %4d %4d %4d%n", view.getTag(),
                    view instanceof TextView ? "\"" + ((TextView) view).getText() + "\"" : "", p.x, p.y, p.width, p.height));
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                describe(((ViewGroup) view).getChildAt(i), out);
    }
}
