/*
 * Runs a background Android service that owns the process-wide Bluetooth Low Energy manager and
 * the static state that the app's activities read. The nested receiver and the
 * onCreate/onStartCommand lifecycle set up the runtime once per process, then raise service_create
 * and service_start, which fill the string map and initialize the manager. Manager callbacks
 * update flags such as _connected and _bton and forward to subs of the blue or menu activity,
 * chosen by _act. Two resumable state machines run the connect sequence, which enables indications
 * after a delay, and writes, which poll _flagwritecomplete between Sleep(0) yields. All fields
 * marked static are shared by every caller for the life of the process.
 */
package mave.ls;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class starter extends  android.app.Service{
	/**
	 * Receiver that starts this service: it wraps the received intent as an extra so that the
	 * service's start handling can reach it, then starts the service through the starter helper.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (starter) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, starter.class);
			// The extra is added only for a non-null intent; the service is started either way.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, true, BA.class);
		}

	}
    /**
     * Set on every onCreate; callbacks and resumable subs reach the blue and menu activity objects
     * through it.
     */
    static starter mostCurrent;
	/**
	 * Shared by all service instances; the null check in onCreate means a recreated service reuses
	 * the existing one instead of building a new runtime.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // One-time process setup: build the runtime, run the main module's process-global
        // initializer, load the sub table and initialize ServiceHelper.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "mave.ls", "mave.ls.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Finds the class named after the package plus ".main" by reflection and invokes
                // its static initializeProcessGlobals with no arguments; any failure is rethrown
                // unchecked, which aborts service creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills processBA.htSubs from this class's subs; handleStart looks up service_start in
            // that table.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // Each service instance gets its own helper and becomes processBA.service, even when
        // processBA was reused from an earlier instance.
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "mave.ls.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        // Dispatches to _service_create below, which initializes the manager and the string map,
        // so other callbacks must not run before this point.
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        ServiceHelper.StarterHelper.runWaitForLayouts();
    }
		/**
		 * Legacy start callback; forwards to onStartCommand with zero flags and start id.
		 */
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// The helper receives a runnable that calls handleStart; when it returns false the start
    	// is deferred to a wait-for-layout runnable, which raises service_create again before
    	// handleStart and then removes the wait.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: if the system kills the process, the service is not recreated just to be
		// restarted with a null intent.
		return android.app.Service.START_NOT_STICKY;
    }
    /**
     * Passes task removal on to the service_taskremoved event after the platform handling.
     */
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
        
    }
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (starter) Start **");
        // htSubs maps lower-case sub names to methods and yields null when no such sub exists;
        // _service_start below takes one parameter, so the wrapped-intent branch is taken.
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", iw);
            } else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }
    
    @Override
	public void onDestroy() {
        super.onDestroy();
        // Only logs; the service_destroy event is not raised here.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }

    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }
/**
 * BLE manager; initialized with the event prefix "manager", so its callbacks arrive at the
 * _manager_* subs below.
 */
public static anywheresoftware.b4a.objects.BleManager2 _manager = null;
/**
 * Localized text for the last adapter state; set from _resourcestrings in _manager_statechanged.
 */
public static String _currentstatetext = "";
/**
 * Raw state value last passed to _manager_statechanged, stored even when it matches none of the
 * known constants.
 */
public static int _currentstate = 0;
/**
 * True only after a powered-on state event; cleared by powered-off and unsupported.
 */
public static boolean _bton = false;
/**
 * Set at the start of the connect sequence and cleared on disconnect or when enabling indications
 * fails; WriteData checks it before writing and while waiting.
 */
public static boolean _connected = false;
/**
 * Chooses the device filter in _manager_devicefound: when true only the stored name and address
 * connect, otherwise the first device found connects.
 */
public static boolean _associated = false;
public static boolean _found = false;
public static String _connectedname = "";
/**
 * Service ids reported on connection; _readdata issues one read per entry.
 */
public static anywheresoftware.b4a.objects.collections.List _connectedservices = null;
/**
 * Compared case-insensitively with "BLUE" to decide whether data and disconnect events go to the
 * blue or the menu activity.
 */
public static String _act = "";
public static String _idc = "";
/**
 * Address stored when a matching device is connected in associated mode.
 */
public static String _macble = "";
public static String _memname = "";
/**
 * Stored address matched against found devices; overwritten with the connected address in
 * unassociated mode.
 */
public static String _memid = "";
public static anywheresoftware.b4a.objects.collections.Map _mymap = null;
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _ph = null;
public static uk.co.martinpearman.b4a.androidresources.AndroidResources _androidresourcesall = null;
/**
 * Maps text keys to display strings used for toasts, message boxes and state text.
 */
public static anywheresoftware.b4a.objects.collections.Map _resourcestrings = null;
public static int _alarm_cnt = 0;
/**
 * Handshake between WriteData and _manager_writecomplete: cleared before each write, set when any
 * completion arrives.
 */
public static boolean _flagwritecomplete = false;
public static anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public mave.ls.main _main = null;
public mave.ls.blue _blue = null;
public mave.ls.menu _menu = null;

/**
 * Returns true for every unhandled error without inspecting it.
 */
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Only requests the disconnect; flags are updated later in _manager_disconnected.
 */
public static String  _disconnect() throws Exception{
_manager.Disconnect();
return "";
}
/**
 * Runs the resumable sub synchronously up to its first Sleep, then returns to the caller; the rest
 * runs from the message loop.
 */
public static void  _manager_connected(anywheresoftware.b4a.objects.collections.List _services) throws Exception{
ResumableSub_Manager_Connected rsub = new ResumableSub_Manager_Connected(null,_services);
rsub.resume(processBA, null);
}
public static class ResumableSub_Manager_Connected extends BA.ResumableSub {
public ResumableSub_Manager_Connected(mave.ls.starter parent,anywheresoftware.b4a.objects.collections.List _services) {
this.parent = parent;
this._services = _services;
}
mave.ls.starter parent;
anywheresoftware.b4a.objects.collections.List _services;
/**
 * Records whether enabling indications threw, so the final steps can undo the connected flag.
 */
boolean _flagexception = false;

// State machine: each case is one step; Sleep returns and resumes later at the next state.
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

// Connected flag and service list are set before any delay, so ReadData and WriteData can use them
// immediately.
case 0:
this.state = 1;
_flagexception = false;
anywheresoftware.b4a.keywords.Common.Log("Connected");
parent._connected = anywheresoftware.b4a.keywords.Common.True;
parent._connectedservices = _services;
 if (true) break;

case 1:
this.state = 4;
// The blue activity's scan timer is disabled only if it is currently enabled; otherwise control
// goes straight to the delay.
if (parent.mostCurrent._blue._timscan.getEnabled()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent.mostCurrent._blue._timscan.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 4:
this.state = 5;
// Waits 1000 ms before enabling indications; on resume state 15 logs and continues at state 5.
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (1000));
this.state = 15;
return;
case 15:
this.state = 5;
;
anywheresoftware.b4a.keywords.Common.Log("Send Indication");
 if (true) break;

case 5:
this.state = 10;
// catchState 9 sends an exception thrown in state 7 to the handler in state 9; without one,
// control moves on to state 10.
this.catchState = 9;
this.state = 7;
if (true) break;

case 7:
this.state = 10;
this.catchState = 9;
// Enables indications on the same service and characteristic ids that WriteData writes to.
parent._manager.SetIndication("0bd51666-e7cb-469b-8e4d-2742f1ba77cc","e7add780-b042-4876-aae1-112855353cc1",anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 9:
this.state = 10;
this.catchState = 0;
// Logs the exception stored by the catch block through setLastException.
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)));
_flagexception = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 10:
this.state = 11;
this.catchState = 0;
// A second 1000 ms wait runs on both the success and the failure path.
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (1000));
this.state = 16;
return;
case 16:
this.state = 11;
;
if (true) break;

case 11:
this.state = 14;
// After a failure _connected is cleared, so a later WriteData starts the blue activity instead of
// writing.
if (_flagexception) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
parent._connected = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 14:
this.state = -1;
;
// The blue activity's StateChanged runs in both outcomes, with _connected already final.
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(parent.mostCurrent._blue.getObject()),"StateChanged");
 if (true) break;

            }
        } catch (Exception e) {
            // With catchState 0 the exception propagates to whoever called resume; otherwise
            // control jumps to the handler state and the exception is saved for LastException.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
        }
    }
}
/**
 * Forwards incoming data unchanged: when _act is "blue" in any case it goes to the blue activity's
 * DataAvailable; any other value, including the empty string set at create, sends it to the menu's
 * DataAv.
 */
public static String  _manager_dataavailable(String _serviceid,anywheresoftware.b4a.objects.collections.Map _bytesmap) throws Exception{
if ((_act.equalsIgnoreCase("BLUE"))) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent._blue.getObject()),"DataAvailable",(Object)(_serviceid),(Object)(_bytesmap));
 }else {
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent._menu.getObject()),"DataAv",(Object)(_serviceid),(Object)(_bytesmap));
 };
return "";
}
public static String  _manager_devicefound(String _name,String _address,anywheresoftware.b4a.objects.collections.Map _advertisingdata,double _rssi) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("Found: "+_name+", "+_address+", RSSI = "+BA.NumberToString(_rssi)+", "+BA.ObjectToString(_advertisingdata));
// When associated, only a device with the stored name and an address equal to _memid stops the
// scan and is connected. Any other device leaves the scan running.
if ((_associated)) { 
if ((_name.compareTo(_memname)==0 && _address.compareTo(_memid)==0)) { 
_manager.StopScan();
_connectedname = _name;
if ((_address.compareTo(_memid)==0)) { 
_macble = _address;
_manager.Connect(_address);
 };
 };
 }else {
// Unassociated mode: the first device reported stops the scan, is connected, and its address
// becomes _memid; _macble is not set on this path.
_manager.StopScan();
_connectedname = _name;
_manager.Connect(_address);
_memid = _address;
 };
// Runs for every reported device, including ones that did not match in associated mode.
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._blue.getObject()),"StateChanged");
return "";
}
public static String  _manager_disconnected() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("Disconnected");
_connected = anywheresoftware.b4a.keywords.Common.False;
// Disconnecting also leaves the menu's advanced mode.
if ((mostCurrent._menu._fadvanced /*boolean*/ )) { 
mostCurrent._menu._fadvanced /*boolean*/  = anywheresoftware.b4a.keywords.Common.False;
 };
// In the blue activity the state is simply refreshed; elsewhere a short toast is shown and the
// menu is sent back to the blue screen.
if ((_act.equalsIgnoreCase("BLUE"))) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._blue.getObject()),"StateChanged");
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_resourcestrings.Get((Object)("toastmessagesystemdisconnected"))),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._menu.getObject()),"BackToBlue");
 };
return "";
}
public static String  _manager_statechanged(int _state) throws Exception{
// switchObjectToInt gives the index of the matching constant in argument order: powered off 0,
// powered on 1, unsupported 2. Any other value matches no case and leaves the text and _bton
// unchanged.
switch (BA.switchObjectToInt((Object)(_state),_manager.STATE_POWERED_OFF,_manager.STATE_POWERED_ON,_manager.STATE_UNSUPPORTED)) {
case 0:
_currentstatetext = BA.ObjectToString(_resourcestrings.Get((Object)("powered_off")));
// Long toast asking the user to enable the adapter, shown on every powered-off event.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_resourcestrings.Get((Object)("toastmessagebluetoothenable"))),anywheresoftware.b4a.keywords.Common.True);
_bton = anywheresoftware.b4a.keywords.Common.False;
 break;
case 1:
_currentstatetext = BA.ObjectToString(_resourcestrings.Get((Object)("powered_on")));
_bton = anywheresoftware.b4a.keywords.Common.True;
 break;
case 2:
_currentstatetext = BA.ObjectToString(_resourcestrings.Get((Object)("unsupported")));
_bton = anywheresoftware.b4a.keywords.Common.False;
 break;
}
;
// Stored after the switch for every value, including ones that matched no case.
_currentstate = _state;
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._blue.getObject()),"StateChanged");
return "";
}
public static String  _manager_writecomplete(String _serviceid,int _result) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("Scritto "+_serviceid+" "+BA.NumberToString(_result));
// Any result ends a waiting WriteData; a nonzero result also shows the write-error toast.
_flagwritecomplete = anywheresoftware.b4a.keywords.Common.True;
if ((_result!=0)) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_resourcestrings.Get((Object)("toastmessageerrorwrite"))),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Resets every process global to its default and creates fresh wrapper objects, replacing any
 * earlier manager, lists and maps.
 */
public static String  _process_globals() throws Exception{
_manager = new anywheresoftware.b4a.objects.BleManager2();
_currentstatetext = "";
_currentstate = 0;
_bton = false;
_connected = false;
_associated = false;
_found = false;
_connectedname = "";
_connectedservices = new anywheresoftware.b4a.objects.collections.List();
_act = "";
_idc = "";
_macble = "";
_memname = "";
_memid = "";
_mymap = new anywheresoftware.b4a.objects.collections.Map();
_ph = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_androidresourcesall = new uk.co.martinpearman.b4a.androidresources.AndroidResources();
_resourcestrings = new anywheresoftware.b4a.objects.collections.Map();
_alarm_cnt = 0;
_flagwritecomplete = false;
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
return "";
}
/**
 * Issues ReadData for each stored service id in index order; results arrive through
 * _manager_dataavailable.
 */
public static String  _readdata() throws Exception{
{
final int step3 = 1;
final int limit3 = (int) (_connectedservices.getSize()-1);
 // General loop form for any step sign; with step 1 only the first condition applies. An empty
 // list gives a limit of -1, so nothing is read.
 for (int _i = (int) (0); (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
_manager.ReadData(BA.ObjectToString(_connectedservices.Get(_i)));
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(_connectedservices.Get(_i)));
 }
};
return "";
}
public static String  _scan() throws Exception{
// Scanning starts only when coarse location permission is granted; otherwise the user sees a
// warning message box and no scan starts.
if ((_rp.Check(_rp.PERMISSION_ACCESS_COARSE_LOCATION)==anywheresoftware.b4a.keywords.Common.False)) { 
anywheresoftware.b4a.keywords.Common.Log("No location permission.");
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(_resourcestrings.Get((Object)("localization_error"))),BA.ObjectToCharSequence(_resourcestrings.Get((Object)("title_warning"))),processBA);
 }else {
// Passes a List wrapping null instead of a list of service ids.
_manager.Scan((anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(anywheresoftware.b4a.keywords.Common.Null))));
 };
return "";
}
public static String  _scan2() throws Exception{
// Starts Scan2 with the same null-wrapped list and true, without the permission check that _scan
// does.
_manager.Scan2((anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(anywheresoftware.b4a.keywords.Common.Null))),anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _service_create() throws Exception{
// Keeps the device awake for as long as the process holds this wake state.
_ph.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.True);
// The "manager" prefix binds the manager's events to the _manager_* subs of this class.
_manager.Initialize(processBA,"manager");
_act = "";
// Defaults for the stored device name and address matched in _manager_devicefound and for _idc.
_memname = "Acme Leveling System";
_memid = "DE:AD:BE:AF:BE:AF";
_idc = "1970010100000000";
_alarm_cnt = (int) (0);
// English default strings for every key the app looks up; the map is initialized first so that Put
// works.
_resourcestrings.Initialize();
_resourcestrings.Put((Object)("app_title"),(Object)("Acme Leveling System Settings"));
_resourcestrings.Put((Object)("Label1"),(Object)("Bluetooth State:"));
_resourcestrings.Put((Object)("Label2"),(Object)("System Status"));
_resourcestrings.Put((Object)("Label3"),(Object)("Tip: Before Connect be sure the motor is off."));
_resourcestrings.Put((Object)("btnAssoc"),(Object)("Associate"));
_resourcestrings.Put((Object)("btnScanConn"),(Object)("Connect"));
_resourcestrings.Put((Object)("btnDisconnect"),(Object)("Disconnect"));
_resourcestrings.Put((Object)("unknown"),(Object)("UNKNOWN"));
_resourcestrings.Put((Object)("powered_off"),(Object)("POWERED OFF"));
_resourcestrings.Put((Object)("powered_on"),(Object)("POWERED ON"));
_resourcestrings.Put((Object)("unsupported"),(Object)("UNSUPPORTED"));
_resourcestrings.Put((Object)("no_association"),(Object)("No Leveling System associated with current device. Press Associate To run the association procedure."));
_resourcestrings.Put((Object)("title_association"),(Object)("Association"));
_resourcestrings.Put((Object)("toastmessagebluetoothenable"),(Object)("Please enable Bluetooth Adapter."));
_resourcestrings.Put((Object)("toastmessageerrorwrite"),(Object)("Error Writing Data to Acme Leveling System."));
_resourcestrings.Put((Object)("toastmessagesystemdisconnected"),(Object)("System disconnected."));
_resourcestrings.Put((Object)("yes_conf"),(Object)("Yes"));
_resourcestrings.Put((Object)("no_conf"),(Object)("No"));
_resourcestrings.Put((Object)("title_switch_off"),(Object)("Switch Off"));
_resourcestrings.Put((Object)("switch_off_msg"),(Object)("Do you really want to switch off the system?"));
_resourcestrings.Put((Object)("title_adv_mode"),(Object)("Advanced Mode"));
_resourcestrings.Put((Object)("advanced_mode_on_msg"),(Object)("Do you really want to access the advanced mode?"));
_resourcestrings.Put((Object)("basic_mode_on_msg"),(Object)("Do you really want to return to basic mode?"));
_resourcestrings.Put((Object)("advanced_mode_not_possible_msg"),(Object)("Advanced mode not possible. Exit from current operation."));
_resourcestrings.Put((Object)("exit_advanced_mode_msg"),(Object)("Please exit from Advanced Mode."));
_resourcestrings.Put((Object)("motor_on_msg"),(Object)("System can't operate safely: wait motor stops."));
_resourcestrings.Put((Object)("back_title"),(Object)("Back"));
_resourcestrings.Put((Object)("back_msg"),(Object)("Do you really want to go back?"));
_resourcestrings.Put((Object)("back_conf"),(Object)("Back"));
_resourcestrings.Put((Object)("cancel_conf"),(Object)("Cancel"));
_resourcestrings.Put((Object)("title_warning"),(Object)("Warning"));
_resourcestrings.Put((Object)("man_lev_war_msg"),(Object)("Warning to Level in Manual Mode."));
_resourcestrings.Put((Object)("aut_lev_war_msg"),(Object)("Warning to Level in Automatic Mode."));
_resourcestrings.Put((Object)("no_s_mem_war_msg"),(Object)("Warning no side stored for function S. Please run the S calibration."));
_resourcestrings.Put((Object)("no_s_exe_war_msg"),(Object)("Warning function S can't be executed. Please close the jacks."));
_resourcestrings.Put((Object)("title_alarm"),(Object)("Alarm"));
_resourcestrings.Put((Object)("handbrake_off_msg"),(Object)("Handbrake off. Please pull it."));
_resourcestrings.Put((Object)("battery_low_msg"),(Object)("Low battery. Please recharge."));
_resourcestrings.Put((Object)("timeout_motor_msg"),(Object)("Timeout motor. Please stop it."));
_resourcestrings.Put((Object)("timeout_fc_msg"),(Object)("Timeout or jack height limit reached. Please stop the operation."));
_resourcestrings.Put((Object)("timeout_press_msg"),(Object)("Timeout pressure switch. Please check it."));
_resourcestrings.Put((Object)("timeout_motor_key_msg"),(Object)("Key inserted. Jacks in closure."));
_resourcestrings.Put((Object)("no_sys_found_msg"),(Object)("No Leveling System found. Try connecting again."));
_resourcestrings.Put((Object)("connected"),(Object)("Connected: "));
_resourcestrings.Put((Object)("disconnected"),(Object)("Disconnected"));
_resourcestrings.Put((Object)("Label3_assoc"),(Object)("Association in progress..."));
_resourcestrings.Put((Object)("dev_disc_msg"),(Object)("Device Disconnected"));
_resourcestrings.Put((Object)("ass_proc_ok_msg"),(Object)("Association Procedure Completed. Press MAN button on panel until all red leds are off to exit."));
_resourcestrings.Put((Object)("ass_proc_nok_msg"),(Object)("Association Procedure NOT Completed. Press MAN button on panel until all red leds are off to exit."));
_resourcestrings.Put((Object)("man_to_associate_msg"),(Object)("Please press MAN button on panel until all red leds are on and blinking then press Continue to begin association procedure."));
_resourcestrings.Put((Object)("continue_conf"),(Object)("Continue"));
_resourcestrings.Put((Object)("ass_with_msg"),(Object)("Associating with "));
_resourcestrings.Put((Object)("cont_ass_with_msg"),(Object)(". Continue with association?"));
_resourcestrings.Put((Object)("exit_msg"),(Object)("Do you really want to exit?"));
_resourcestrings.Put((Object)("title_exit"),(Object)("Exit"));
_resourcestrings.Put((Object)("exit_conf"),(Object)("Exit"));
_resourcestrings.Put((Object)("long_press_ass_msg"),(Object)("Press for a longer period to associate device."));
_resourcestrings.Put((Object)("bluetooth_enable_msg"),(Object)("Bluetooth Adapter Disabled. Please Enable."));
_resourcestrings.Put((Object)("assoc_not_possible_msg"),(Object)("Association not possible. Check the panel."));
_resourcestrings.Put((Object)("communication_not_msg"),(Object)("Communication not established. Try again or switch off the panel."));
_resourcestrings.Put((Object)("dev_no_ble_msg"),(Object)("Bluetooth Low Energy Functionality Not Supported By the Current Device. Please Try With Another Device."));
_resourcestrings.Put((Object)("localization_error"),(Object)("No allowed location permission."));
// Replaces the map with the result of GetApplicationStrings, called with the defaults just added.
_resourcestrings = _androidresourcesall.GetApplicationStrings(_resourcestrings);
// Must follow the step above so the initial state text comes from the final map.
_currentstatetext = BA.ObjectToString(_resourcestrings.Get((Object)("unknown")));
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * Receives the wrapped start intent from handleStart but ignores it.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _stopscan() throws Exception{
_manager.StopScan();
return "";
}
/**
 * Starts the write state machine; the caller gets control back at its first Sleep, before the
 * write has completed.
 */
public static void  _writedata(byte[] _buf) throws Exception{
ResumableSub_WriteData rsub = new ResumableSub_WriteData(null,_buf);
rsub.resume(processBA, null);
}
public static class ResumableSub_WriteData extends BA.ResumableSub {
public ResumableSub_WriteData(mave.ls.starter parent,byte[] _buf) {
this.parent = parent;
this._buf = _buf;
}
mave.ls.starter parent;
byte[] _buf;

// State machine: writes the buffer when connected and waits for the write to complete, otherwise opens the blue activity.
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 16;
// Not connected: nothing is written and state 15 opens the blue activity instead.
if (parent._connected) { 
this.state = 3;
if (true) break;
}
this.state = 15;
if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 13;
this.catchState = 12;
this.state = 6;
if (true) break;

case 6:
this.state = 7;
this.catchState = 12;
// Cleared just before the write, so the loop waits for a completion reported after this call.
parent._flagwritecomplete = anywheresoftware.b4a.keywords.Common.False;
parent._manager.WriteData("0bd51666-e7cb-469b-8e4d-2742f1ba77cc","e7add780-b042-4876-aae1-112855353cc1",_buf);
 if (true) break;

case 7:
this.state = 10;
// Keeps waiting while no completion has arrived and the link is still up; there is no timeout, so
// a completion or a disconnect ends the wait.
if (parent._flagwritecomplete == anywheresoftware.b4a.keywords.Common.False && parent._connected) this.state = 9;
if (true) break;

case 9:
this.state = 7;
// Sleep(0) hands control back to the message loop so that _manager_writecomplete can run and set
// the flag, or _manager_disconnected clear _connected. The loop then checks both again.
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (0));
this.state = 17;
return;
case 17:
this.state = 7;
;
 if (true) break;

case 10:
this.state = 13;
 if (true) break;

// Reached when WriteData throws: logs the message and shows the write-error toast, then the sub
// ends.
case 12:
this.state = 13;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.Log("Eccezione: "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(parent._resourcestrings.Get((Object)("toastmessageerrorwrite"))),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 13:
this.state = 16;
this.catchState = 0;
;
 if (true) break;

case 15:
this.state = 16;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(parent.mostCurrent._blue.getObject()));
 if (true) break;

case 16:
this.state = -1;
;
 if (true) break;

            }
        } catch (Exception e) {
            // Same dispatch as in the connect sequence: unhandled with catchState 0, else routed
            // to state 12 with the exception saved.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
        }
    }
}
}
