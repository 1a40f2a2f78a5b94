/*
 * Menu screen that the blue screen opens while the starter reports a connection. Creation loads
 * the "mainlayout" layout, and each resume records "MENU" as the starter's current screen.
 * _backtoblue is called by name through CallSub; it reopens blue and finishes this screen. _dataav
 * logs the values it receives.
 */
package mave.ls;

import anywheresoftware.b4a.BA;

public class menu extends android.app.Activity {
    public static menu mostCurrent;
    public static BA processBA;
    BA activityBA;
    public static Class<?> getObject() {
        return menu.class;
    }
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        processBA = activityBA = new BA(this, null, null, "mave.ls", "mave.ls.menu");
        processBA.loadHtSubs(this.getClass());
        BA.LogInfo("** Activity (menu) Create **");
        processBA.raiseEvent(null, "activity_create", savedInstanceState == null);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Like blue, this re-points mostCurrent and the static processBA at this instance before
        // raising activity_resume.
        mostCurrent = this;
        processBA = activityBA;
        activityBA.setActivityPaused(false);
        processBA.raiseEvent(null, "activity_resume");
    }
    @Override
    protected void onPause() {
        super.onPause();
        activityBA.setActivityPaused(true);
    }
/**
 * Process global; _process_globals sets it back to false.
 */
public static boolean _fadvanced = false;
public anywheresoftware.b4a.keywords.Common __c = null;
public mave.ls.starter _starter = null;
public mave.ls.blue _blue = null;

public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.loadLayout("mainlayout",mostCurrent.activityBA);
return "";
}
public static String  _activity_resume() throws Exception{
mostCurrent._starter._act = "MENU";
return "";
}
public static String  _backtoblue() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._blue.getObject()));
// Finishing closes this screen, so pressing back on blue does not return to it.
mostCurrent.finish();
return "";
}
public static String  _dataav(String _serviceid,anywheresoftware.b4a.objects.collections.Map _map) throws Exception{
for (int _i = 0; _i <= _map.getSize() - 1; _i++) {
// Uses the same format as blue's _dataavailable but with the prefix "DataAv"; every value must be
// a byte[].
anywheresoftware.b4a.keywords.Common.Log("DataAv "+_serviceid+" "+BA.ObjectToString(_map.GetKeyAt(_i))+": "+java.util.Arrays.toString((byte[])(_map.GetValueAt(_i))));
 }
return "";
}
public static String  _process_globals() throws Exception{
_fadvanced = false;
return "";
}
}
