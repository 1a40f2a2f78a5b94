// Stand-in for the Basic4Android runtime (served by no registry): starting the starter service.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ServiceHelper {
    public ServiceHelper(Service service) {
    }

    /** Nothing process-wide to set up here. */
    public static void init() {
    }

    public static class StarterHelper {
        private static final ArrayList<Runnable> waiting = new ArrayList<>();

        public static void startServiceFromReceiver(Context context, Intent intent, boolean isStarter, Class<?> ba) {
            context.startService(intent);
        }

        /** Runs the start now once the starter is created, else returns false. */
        public static boolean onStartCommand(BA processBA, Runnable start) {
            if (processBA == null || processBA.service == null)
                return false;
            start.run();
            return true;
        }

        public static void addWaitForLayout(Runnable start) {
            waiting.add(start);
        }

        public static void runWaitForLayouts() {
            for (Runnable start : new ArrayList<>(waiting))
                start.run();
        }

        public static void removeWaitForLayout() {
            if (!waiting.isEmpty())
                waiting.remove(0);
        }

        /** The broadcast carried in "b4a_internal_intent", else the intent itself. */
        @SuppressWarnings("deprecation")
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
            IntentWrapper wrapper = new IntentWrapper();
            Intent inner = intent == null ? null : (Intent) intent.getParcelableExtra("b4a_internal_intent");
            wrapper.setObject(inner != null ? inner : intent);
            return wrapper;
        }
    }
}
