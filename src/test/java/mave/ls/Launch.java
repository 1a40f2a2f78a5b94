/*
 * Manual runner rather than a check: it switches Bluetooth on, advertises a panel, launches the
 * app through Host and prints the front screen as Host.screen lays it out, asserting nothing.
 */
package mave.ls;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import panel.Panel;

/** Starts the app (mvn -q test -Dtest=Launch) with Bluetooth on and the panel in range; prints the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land")
public class Launch {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Panel.bluetooth(context, true);
        new Panel(context, "Acme Leveling System", "00:11:22:33:44:55", true).advertise();
        Host.launch();
        System.out.print(Host.screen());
    }
}
