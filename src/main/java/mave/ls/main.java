/*
 * Launcher activity that does no more than start the process. onCreate starts the starter service
 * before raising activity_create, which opens the blue screen and finishes this activity.
 * initializeProcessGlobals resets the static globals of all four modules in a fixed order.
 */
package mave.ls;

import anywheresoftware.b4a.BA;

public class main extends android.app.Activity {
    public static main mostCurrent;
    public static BA processBA;
    BA activityBA;
    public static Class<?> getObject() {
        return main.class;
    }
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        processBA = activityBA = new BA(this, null, null, "mave.ls", "mave.ls.main");
        processBA.loadHtSubs(this.getClass());
        // The starter service is started first; it sets up the process (process globals, resource strings).
        startService(new android.content.Intent(this, starter.class));
        BA.LogInfo("** Activity (main) Create **");
        processBA.raiseEvent(null, "activity_create", savedInstanceState == null);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Unlike the other activities, this one raises no activity_resume and leaves mostCurrent
        // as onCreate set it.
        activityBA.setActivityPaused(false);
    }
    @Override
    protected void onPause() {
        super.onPause();
        activityBA.setActivityPaused(true);
    }
    // Runs _process_globals of every module; the starter calls it by reflection when the process starts.
    public static void initializeProcessGlobals() {
        try {
            main._process_globals();
            starter._process_globals();
            blue._process_globals();
            menu._process_globals();
        } catch (Exception e) {
            // A failure in one module's globals is rethrown unchecked, and the modules after it
            // are then not reset.
            throw new RuntimeException(e);
        }
    }
public anywheresoftware.b4a.keywords.Common __c = null;
public mave.ls.starter _starter = null;
public mave.ls.blue _blue = null;

public static String  _activity_create(boolean _firsttime) throws Exception{
// Finishing right after starting blue keeps this empty screen out of the back stack.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._blue.getObject()));
mostCurrent.finish();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
