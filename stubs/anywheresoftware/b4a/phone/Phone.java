// Stand-in for the Basic4Android runtime (served by no registry): the phone's wake state.
package anywheresoftware.b4a.phone;

import android.os.PowerManager;

import anywheresoftware.b4a.BA;

public class Phone {
    public static class PhoneWakeState {
        private PowerManager.WakeLock lock;

        /** Holds a wake lock that keeps the screen on, bright or dim. */
        @SuppressWarnings("deprecation")
        public void KeepAlive(BA ba, boolean brightScreen) {
            if (lock != null && lock.isHeld())
                lock.release();
            PowerManager pm = (PowerManager) BA.applicationContext.getSystemService(android.content.Context.POWER_SERVICE);
            lock = pm.newWakeLock(brightScreen ? PowerManager.SCREEN_BRIGHT_WAKE_LOCK : PowerManager.SCREEN_DIM_WAKE_LOCK, "B4A:KeepAlive");
            lock.acquire();
        }
    }
}
