// Stand-in for the Basic4Android runtime (served by no registry): the keywords that this app calls.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4AException;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static float Density = android.content.res.Resources.getSystem().getDisplayMetrics().density;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void Log(String message) {
        android.util.Log.i("B4A", message);
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        android.widget.Toast.makeText(BA.applicationContext, message,
                longDuration ? android.widget.Toast.LENGTH_LONG : android.widget.Toast.LENGTH_SHORT).show();
    }

    /** An AlertDialog with an OK button on the activity in front. */
    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        // With no activity in front this shows nothing. When it does show the dialog, it returns
        // at once without waiting for OK, unlike B4A's modal Msgbox, which blocks until the dialog
        // is dismissed.
        if (BA.foreground == null)
            return;
        new android.app.AlertDialog.Builder(BA.foreground.activity).setTitle(title).setMessage(message)
                .setPositiveButton("OK", null).show();
    }

    /** Resumes the sub on the main looper after ms milliseconds. */
    public static void Sleep(final BA ba, final BA.ResumableSub sub, int ms) {
        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    sub.resume(ba, null);
                } catch (Exception e) {
                    throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
                }
            }
        }, ms);
    }

    /** Runs the module's sub when the module is running: an activity in front or a created service. */
    public static Object CallSubNew(BA ba, Object component, String sub) {
        return callSub(component, sub);
    }

    public static Object CallSubNew3(BA ba, Object component, String sub, Object arg1, Object arg2) {
        return callSub(component, sub, arg1, arg2);
    }

    private static Object callSub(Object component, String sub, Object... args) {
        BA target;
        try {
            target = (BA) ((Class<?>) component).getField("processBA").get(null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        if (target == null || target.isActivityPaused())
            return null;
        return target.raiseEvent(null, sub, args);
    }

    public static void StartActivity(BA ba, Object component) {
        Context context = ba.activity != null ? ba.activity : BA.applicationContext;
        Intent intent = new Intent(context, (Class<?>) component);
        if (ba.activity == null)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static B4AException LastException(BA ba) {
        return new B4AException(ba.getLastException());
    }
}
