/*
 * Robolectric tests on a 480x320 dp landscape screen that drive the app through Host: from launch
 * to the blue screen, then to menu and back. They check titles, texts and the AbsoluteLayout
 * positions that the layout scripts compute. They also check that a broadcast to the starter's
 * receiver reaches Service_Start wrapped in an IntentWrapper. Finally, they check that uncaught
 * exceptions pass through the handler that the starter's BA installs.
 */
package mave.ls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import anywheresoftware.b4a.objects.IntentWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land")
public class AppTest {
    static String text(Activity activity, String tag) {
        // Throws NullPointerException when no view has the tag, and ClassCastException when the
        // view is not a TextView.
        return ((TextView) activity.getWindow().getDecorView().findViewWithTag(tag)).getText().toString();
    }

    static int[] place(Activity activity, String tag) {
        // Returns x, y, width and height; the view must carry AbsoluteLayout params or the cast
        // throws.
        AbsoluteLayout.LayoutParams p = (AbsoluteLayout.LayoutParams) activity.getWindow().getDecorView().findViewWithTag(tag).getLayoutParams();
        return new int[] {p.x, p.y, p.width, p.height};
    }

    @Test
    public void launchBringsUpStarterAndConnectionScreen() throws Exception {
        Activity front = Host.launch();
        // main finishes after starting blue, so blue is the activity Host leaves in front.
        assertTrue(front instanceof blue);
        assertEquals("Acme Leveling System", starter._memname);
        assertTrue(ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.equals("*** Service (starter) Create ***")));
        // The app's string resource app_title takes the place of the default.
        assertEquals("Acme Leveling System", starter._resourcestrings.Get("app_title"));
        assertEquals("Acme Leveling System", front.getTitle().toString());
        assertEquals("Tip: Before Connect be sure the motor is off.", text(front, "label3"));
        assertEquals("Connect", text(front, "btnscanconn"));
        // LS_1 on 480x320: general script (scale 1), then the variant.
        assertEquals("[123, 16, 162, 40]", java.util.Arrays.toString(place(front, "lblstate")));
        assertEquals("[9, 128, 276, 50]", java.util.Arrays.toString(place(front, "label3")));
        assertEquals("[133, 148, 50, 50]", java.util.Arrays.toString(place(front, "pbscan")));
        // Service_Create sets the state text; the adapter's state comes later, from the looper.
        starter._service_create();
        assertEquals("UNKNOWN", starter._currentstatetext);
    }

    @Test
    public void connectedOpensMenuAndBackToBlueReturns() throws Exception {
        Host.launch();
        // The connection flags are set by hand, and then blue's StateChanged is called by name, so
        // _statechanged takes the connected branch and starts menu.
        starter._connected = true;
        starter._connectedname = "Acme Leveling System";
        anywheresoftware.b4a.keywords.Common.CallSubNew(starter.processBA, blue.getObject(), "StateChanged");
        Activity front = Host.settle();
        assertTrue(front instanceof menu);
        assertEquals("MENU", starter._act);
        // LS_mainlayout: ivcamper between the side buttons, 40 clear each side; LEDs ring ledcross.
        assertEquals("[120, 30, 240, 250]", java.util.Arrays.toString(place(front, "ivcamper")));
        assertEquals("[210, 130, 61, 61]", java.util.Arrays.toString(place(front, "ledcross")));
        assertEquals("[232, 94, 16, 16]", java.util.Arrays.toString(place(front, "ledr")));
        assertEquals("[20, 16, 40, 20]", java.util.Arrays.toString(place(front, "ivpitchside")));
        // Cleared first, because blue's resume calls _statechanged, which would start menu again
        // while _connected is true.
        starter._connected = false;
        anywheresoftware.b4a.keywords.Common.CallSubNew(starter.processBA, menu.getObject(), "BackToBlue");
        assertTrue(Host.settle() instanceof blue);
        assertEquals("BLUE", starter._act);
    }

    @Test
    public void broadcastReachesServiceStart() throws Exception {
        Host.launch();
        Intent broadcast = new Intent("mave.ls.TEST");
        // The receiver does not handle the broadcast itself; it starts the starter service with
        // the broadcast attached as the extra b4a_internal_intent.
        new starter.starter_BR().onReceive(RuntimeEnvironment.getApplication(), broadcast);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
        assertSame(broadcast, start.getParcelableExtra("b4a_internal_intent"));
        // Replaces the registered service_start sub with serviceStart below before settle runs the
        // start command, so the IntentWrapper passed to it can be checked.
        starter.processBA.htSubs.put("service_start", AppTest.class.getMethod("serviceStart", IntentWrapper.class));
        Host.settle();
        assertSame(broadcast, started.getObject());
    }

    static IntentWrapper started;

    /** Takes the place of starter's Service_Start to see what it is given. */
    public static String serviceStart(IntentWrapper intent) {
        started = intent;
        return "";
    }

    @Test
    public void uncaughtExceptionGoesThroughApplicationError() throws Exception {
        Throwable[] seen = new Throwable[1];
        Thread.UncaughtExceptionHandler previous = (t, e) -> seen[0] = e;
        // Installed before launch, so the starter's BA finds it and keeps it as the previous
        // handler when it sets its own.
        Thread.setDefaultUncaughtExceptionHandler(previous);
        Host.launch();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        RuntimeException error = new RuntimeException("boom");
        handler.uncaughtException(Thread.currentThread(), error);
        // Application_Error returns True, so the previous handler goes on.
        assertSame(error, seen[0]);
        // The default handler is now the one that raises application_error, not the one installed
        // above.
        assertNotSame(previous, handler);
    }
}
