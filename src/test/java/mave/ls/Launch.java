package mave.ls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Starts the app (mvn -q test -Dtest=Launch); prints the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land")
public class Launch {
    @Test
    public void start() throws Exception {
        Host.launch();
        System.out.print(Host.screen());
    }
}
