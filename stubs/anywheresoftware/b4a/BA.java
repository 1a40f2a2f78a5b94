// Stand-in for the Basic4Android runtime (served by no registry): the members of BA that this app calls.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;

import java.lang.reflect.Method;
import java.util.HashMap;

public class BA {
    public static Context applicationContext;
    /** The BA of the activity in front, or null. */
    public static BA foreground;
    public final Activity activity;
    public final String packageName;
    public Service service;
    public HashMap<String, Method> htSubs = new HashMap<>();
    private boolean paused = true;
    private Exception lastException;

    public BA(Context context, Object layout, Object sharedProcessBA, String packageName, String className) {
        applicationContext = context.getApplicationContext();
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.packageName = packageName;
        if (context instanceof Service) {
            Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            if (previous instanceof ErrorHandler)
                previous = ((ErrorHandler) previous).previous;
            Thread.setDefaultUncaughtExceptionHandler(new ErrorHandler(this, previous));
        }
    }

    public void loadHtSubs(Class<?> cls) {
        for (Method m : cls.getDeclaredMethods())
            if (m.getName().startsWith("_") && java.lang.reflect.Modifier.isStatic(m.getModifiers()))
                htSubs.put(m.getName().substring(1).toLowerCase(), m);
    }

    /**
     * Invokes the sub even while the activity is paused, unlike the B4A runtime, which ignores
     * events raised on a paused activity.
     */
    public Object raiseEvent(Object sender, String event, Object... params) {
        Method m = htSubs.get(event.toLowerCase());
        if (m == null)
            return null;
        try {
            return m.invoke(null, params);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable t = e.getCause();
            throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Ignores allowDuringPause and throwErrorIfMissingSub and never checks the pause state. The
     * B4A runtime instead skips events aimed at a paused activity unless allowDuringPause is true.
     */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
        return raiseEvent(sender, event, params);
    }

    /** No debugger shell runs here. */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    /** No hooks are installed here. */
    public boolean runHook(String name, Object target, Object[] args) {
        return false;
    }

    public void setActivityPaused(boolean value) {
        paused = value;
        if (activity != null && !value)
            foreground = this;
        else if (foreground == this)
            foreground = null;
    }

    public boolean isActivityPaused() {
        return paused;
    }

    public static void LogInfo(String msg) {
        android.util.Log.i("B4A", msg);
    }

    public void setLastException(Exception e) {
        lastException = e;
    }

    public Exception getLastException() {
        return lastException;
    }

    public abstract static class ResumableSub {
        public int state;
        public int catchState;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static String NumberToString(double value) {
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }

    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++)
            if (test.equals(values[i]))
                return i;
        return -1;
    }

    /** Raises the starter's application_error; when it returns true the previous handler goes on. */
    static class ErrorHandler implements Thread.UncaughtExceptionHandler {
        final BA ba;
        final Thread.UncaughtExceptionHandler previous;

        ErrorHandler(BA ba, Thread.UncaughtExceptionHandler previous) {
            this.ba = ba;
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            Object goOn = ba.raiseEvent(null, "application_error",
                    new anywheresoftware.b4a.objects.B4AException(e), android.util.Log.getStackTraceString(e));
            if (Boolean.TRUE.equals(goOn) && previous != null)
                previous.uncaughtException(t, e);
        }
    }
}
