/*
 * Shows the Bluetooth connection screen, sends its buttons to the starter service and reads the
 * starter's static state for every label. Android's onCreate builds this activity's BA, registers
 * its underscore subs and raises activity_create, which loads layout "1", fills the texts from the
 * starter's resource strings and asks for coarse location. onResume raises activity_resume, which
 * records "BLUE" as the starter's current screen and calls _statechanged. That sub can also be
 * reached by name through CallSub; it shows the state and opens menu while the starter reports a
 * connection. Connect runs the starter's Scan and arms a 10 s timer, whose tick stops the scan and
 * shows a toast.
 */
package mave.ls;

import anywheresoftware.b4a.BA;

public class blue extends android.app.Activity {
    public static blue mostCurrent;
    public static BA processBA;
    BA activityBA;
    public static Class<?> getObject() {
        return blue.class;
    }
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Each instance gets a new BA, but processBA is static and shared by every instance of
        // this class, so it points at whichever instance set it last.
        processBA = activityBA = new BA(this, null, null, "mave.ls", "mave.ls.blue");
        // Registers the static subs whose names start with an underscore, keyed in lower case, so
        // "activity_create" finds _activity_create and the timer's "timScan" event finds
        // _timscan_tick.
        processBA.loadHtSubs(this.getClass());
        BA.LogInfo("** Activity (blue) Create **");
        // The flag is true only when Android passes no saved state, meaning a fresh start rather
        // than a recreation.
        processBA.raiseEvent(null, "activity_create", savedInstanceState == null);
    }
    @Override
    protected void onResume() {
        super.onResume();
        mostCurrent = this;
        // Points processBA back at this instance, because a newer instance may have replaced it in
        // its onCreate.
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
 * Process global: it is created in _process_globals and outlives any one instance of the activity.
 */
public static anywheresoftware.b4a.objects.Timer _timscan = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public android.widget.TextView _label1 = null;
public android.widget.TextView _label2 = null;
public android.widget.TextView _label3 = null;
public android.widget.TextView _lblstate = null;
public android.widget.TextView _lbldevicestatus = null;
public android.widget.Button _btnassoc = null;
public android.widget.Button _btnscanconn = null;
public android.widget.Button _btndisconnect = null;
/**
 * This field is never assigned. The starter members read through it are static, so Java resolves
 * them by type and the null reference is never dereferenced.
 */
public mave.ls.starter _starter = null;
public mave.ls.menu _menu = null;

public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.loadLayout("1",mostCurrent.activityBA);
mostCurrent.setTitle(BA.ObjectToCharSequence(mostCurrent._starter._resourcestrings.Get((Object)("app_title"))));
mostCurrent._label1.setText(BA.ObjectToCharSequence(mostCurrent._starter._resourcestrings.Get((Object)("Label1"))));
mostCurrent._label2.setText(BA.ObjectToCharSequence(mostCurrent._starter._resourcestrings.Get((Object)("Label2"))));
mostCurrent._label3.setText(BA.ObjectToCharSequence(mostCurrent._starter._resourcestrings.Get((Object)("Label3"))));
mostCurrent._btnassoc.setText(BA.ObjectToCharSequence(mostCurrent._starter._resourcestrings.Get((Object)("btnAssoc"))));
mostCurrent._btnscanconn.setText(BA.ObjectToCharSequence(mostCurrent._starter._resourcestrings.Get((Object)("btnScanConn"))));
mostCurrent._btndisconnect.setText(BA.ObjectToCharSequence(mostCurrent._starter._resourcestrings.Get((Object)("btnDisconnect"))));
// The timer is initialized only on the first creation, since the static timer survives a
// recreation. This relies on _process_globals having run already, or _timscan is null.
if (_firsttime) { 
_timscan.Initialize(processBA,"timScan",(long) (10000));
 };
mostCurrent._starter._rp.CheckAndRequest(processBA,mostCurrent._starter._rp.PERMISSION_ACCESS_COARSE_LOCATION);
return "";
}
public static String  _activity_resume() throws Exception{
mostCurrent._starter._act = "BLUE";
_statechanged();
return "";
}
public static String  _btndisconnect_click() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._starter.getObject()),"Disconnect");
return "";
}
public static String  _btnscanconn_click() throws Exception{
// Runs the starter's Scan sub and then arms the 10000 ms timer. Unless something disables the
// timer first, _timscan_tick fires 10 s later.
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._starter.getObject()),"Scan");
_timscan.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _dataavailable(String _serviceid,anywheresoftware.b4a.objects.collections.Map _map) throws Exception{
// Logs each entry as "DataAvailable <service> <key>: [bytes]"; every value must be a byte[] or the
// cast throws. For example, an entry whose value is {1, 2} ends in ": [1, 2]", and an empty map
// logs nothing.
for (int _i = 0; _i <= _map.getSize() - 1; _i++) {
anywheresoftware.b4a.keywords.Common.Log("DataAvailable "+_serviceid+" "+BA.ObjectToString(_map.GetKeyAt(_i))+": "+java.util.Arrays.toString((byte[])(_map.GetValueAt(_i))));
 }
return "";
}
public static String  _process_globals() throws Exception{
_timscan = new anywheresoftware.b4a.objects.Timer();
return "";
}
public static String  _statechanged() throws Exception{
// Shows the starter's state text as it stands, for example POWERED ON or UNSUPPORTED.
mostCurrent._lblstate.setText(BA.ObjectToCharSequence(mostCurrent._starter._currentstatetext));
if (mostCurrent._starter._connected) { 
mostCurrent._lbldevicestatus.setText(BA.ObjectToCharSequence(BA.ObjectToString(mostCurrent._starter._resourcestrings.Get((Object)("connected")))+mostCurrent._starter._connectedname));
// Starts menu on every call made while connected, not only on the first.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._menu.getObject()));
 }else {
mostCurrent._lbldevicestatus.setText(BA.ObjectToCharSequence(mostCurrent._starter._resourcestrings.Get((Object)("disconnected"))));
 };
return "";
}
public static String  _timscan_tick() throws Exception{
// The timer is disabled first so that it ticks only once per scan.
_timscan.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._starter.getObject()),"StopScan");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._starter._resourcestrings.Get((Object)("no_sys_found_msg"))),anywheresoftware.b4a.keywords.Common.True);
return "";
}
}
