// Stand-in for the Basic4Android runtime (served by no registry): raises eventname_tick on the main looper.
package anywheresoftware.b4a.objects;

import android.os.Handler;
import android.os.Looper;

import anywheresoftware.b4a.BA;

/**
 * This stub has no Interval property and no IsInitialized, unlike the Basic4Android Timer, whose
 * Interval can change after Initialize.
 */
public class Timer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BA ba;
    private String event;
    private long interval;
    private boolean enabled;
    private final Runnable tick = new Runnable() {
        public void run() {
            handler.postDelayed(this, interval);
            ba.raiseEvent(Timer.this, event);
        }
    };

    public void Initialize(BA ba, String eventName, long interval) {
        this.ba = ba;
        this.event = eventName.toLowerCase() + "_tick";
        this.interval = interval;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        handler.removeCallbacks(tick);
        enabled = value;
        if (value)
            handler.postDelayed(tick, interval);
    }
}
