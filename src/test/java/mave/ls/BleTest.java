/*
 * Robolectric tests of the Bluetooth LE path. Each one puts a panel.Panel device on the shadow
 * adapter and uses Host to run the looper and move the clock. They cover the adapter state text,
 * the location permission check, scanning with and without an association, and the 10 s scan
 * timeout. They also cover connecting and switching indications on, which screen receives data
 * depending on which one is in front, writes and their failures, and dropped links. The delays
 * passed to Host.advance are the points by which the app should have moved on: for example,
 * indications are on 1000 ms after connecting and menu is in front 1000 ms after that.
 */
package mave.ls;

import static mave.ls.AppTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import panel.Panel;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land")
public class BleTest {
    static final String ADDRESS = "00:11:22:33:44:55";
    final Application app = RuntimeEnvironment.getApplication();

    /** Bluetooth on, location allowed, a panel in range. */
    Panel inRange(String address, boolean withService) {
        // The permission is granted first because scanning needs coarse location; tests that deny
        // it do so after this call.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Panel.bluetooth(app, true);
        Panel panel = new Panel(app, "Acme Leveling System", address, withService);
        panel.advertise();
        return panel;
    }

    static Activity connect(Activity blue) throws Exception {
        // Goes through blue's _btnscanconn_click, so both the starter's Scan and the 10 s timer
        // start.
        blue.getWindow().getDecorView().findViewWithTag("btnscanconn").performClick();
        return Host.settle();
    }

    boolean scanning(Panel panel) {
        // A scan counts as running while the shadow LE scanner holds any callback.
        return !shadowOf(panel.adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty();
    }

    static long logged(String start) {
        // Counts the lines logged under the B4A tag that begin with the given text.
        return ShadowLog.getLogsForTag("B4A").stream().filter(l -> l.msg.startsWith(start)).count();
    }

    @Test
    public void adapterStateShowsOnConnectionScreen() throws Exception {
        Panel.bluetooth(app, true);
        Activity blue = Host.launch();
        assertEquals("POWERED ON", text(blue, "lblstate"));
        assertTrue(starter._bton);
        Panel.bluetooth(app, false);
        // Switching the adapter off reaches the app through the looper, which is why the test
        // settles before checking.
        Host.settle();
        assertEquals("POWERED OFF", text(blue, "lblstate"));
        assertFalse(starter._bton);
        assertEquals("Please enable Bluetooth Adapter.", ShadowToast.getTextOfLatestToast());
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        // A fresh launch on a device whose adapter is reported as unsupported.
        assertEquals("UNSUPPORTED", text(Host.launch(), "lblstate"));
    }

    @Test
    public void connectWithoutLocationPermissionWarnsAndDoesNotScan() throws Exception {
        Panel panel = inRange(ADDRESS, true);
        // Denied after inRange granted it, so everything else stays in range.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        connect(Host.launch());
        assertEquals("No allowed location permission.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals("Warning", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertFalse(scanning(panel));
    }

    @Test
    public void connectFindsPanelSwitchesIndicationOnAndOpensMenu() throws Exception {
        Panel panel = inRange(ADDRESS, true);
        Activity blue = connect(Host.launch());
        assertFalse(scanning(panel));
        assertEquals(ADDRESS, starter._memid);
        // Connecting leaves the scan timer disabled, so no time-out toast follows.
        assertFalse(mave.ls.blue._timscan.getEnabled());
        // Indication is not yet switched on at connect time; after 1000 ms the descriptor holds
        // ENABLE_INDICATION_VALUE.
        assertNull(panel.indicationSwitch());
        Host.advance(1000);
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE, panel.indicationSwitch());
        assertTrue(Host.advance(1000) instanceof menu);
        assertEquals("Connected: Acme Leveling System", text(blue, "lbldevicestatus"));
    }

    @Test
    public void associatedConnectsOnlyTheStoredNameAndAddress() throws Exception {
        Panel panel = inRange(ADDRESS, true);
        Activity blue = Host.launch();
        // With the association flag set, the panel at ADDRESS keeps the scan running and gets no
        // GATT link. Only a panel advertising under the stored _memid is connected.
        starter._associated = true;
        connect(blue);
        assertTrue(scanning(panel));
        assertTrue(shadowOf(panel.device).getBluetoothGatts().isEmpty());
        // Has the same name as the first panel, so only the address tells the two apart.
        Panel stored = new Panel(app, "Acme Leveling System", starter._memid, true);
        stored.advertise();
        Host.settle();
        assertFalse(scanning(panel));
        assertEquals(starter._memid, starter._macble);
        assertFalse(shadowOf(stored.device).getBluetoothGatts().isEmpty());
    }

    @Test
    public void scanTimesOutWithoutPanel() throws Exception {
        // This panel is never advertised, so the scan has nothing to find.
        Panel panel = new Panel(app, "Other", ADDRESS, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Panel.bluetooth(app, true);
        connect(Host.launch());
        assertTrue(scanning(panel));
        // The blue screen's timer is set to 10000 ms; its tick stops the scan and shows the
        // time-out toast.
        Host.advance(10000);
        assertFalse(scanning(panel));
        assertEquals("No Leveling System found. Try connecting again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void panelWithoutServiceIsNotConnected() throws Exception {
        // The panel lacks the service, so after 2000 ms, when menu would otherwise be in front,
        // blue still is.
        inRange(ADDRESS, false);
        Activity blue = connect(Host.launch());
        assertTrue(Host.advance(2000) instanceof blue);
        assertFalse(starter._connected);
        assertEquals("Disconnected", text(blue, "lbldevicestatus"));
    }

    @Test
    public void dataGoesToTheScreenInFront() throws Exception {
        Panel panel = inRange(ADDRESS, true);
        connect(Host.launch());
        // Indications are on after 1000 ms while blue is still in front, so the first value is
        // logged by blue's _dataavailable.
        Host.advance(1000);
        panel.indicate(new byte[] {1, 2});
        Host.settle();
        assertEquals(1, logged("DataAvailable " + Panel.SERVICE + " " + Panel.CHARACTERISTIC + ": [1, 2]"));
        // After another 1000 ms menu is in front, and the next value goes to menu's _dataav
        // instead.
        Host.advance(1000);
        panel.indicate(new byte[] {3});
        Host.settle();
        assertEquals(1, logged("DataAv " + Panel.SERVICE + " " + Panel.CHARACTERISTIC + ": [3]"));
        // Calling _readdata logs the same [3] line a second time.
        starter._readdata();
        Host.settle();
        assertEquals(2, logged("DataAv " + Panel.SERVICE + " " + Panel.CHARACTERISTIC + ": [3]"));
    }

    @Test
    public void writeDataReachesPanelOrOpensBlueOrShowsError() throws Exception {
        Panel panel = inRange(ADDRESS, true);
        connect(Host.launch());
        // After 2000 ms the connection is made and menu is in front, as in the tests above.
        Host.advance(2000);
        starter._writedata(new byte[] {7, 8});
        // The flag stays false until the answer to the write has been handled on the looper.
        assertFalse(starter._flagwritecomplete);
        Host.settle();
        assertTrue(starter._flagwritecomplete);
        assertArrayEquals(new byte[] {7, 8}, panel.received());
        // After refuseWrites the write fails, and the toast names the panel.
        panel.refuseWrites();
        starter._writedata(new byte[] {9});
        Host.settle();
        assertEquals("Error Writing Data to Acme Leveling System.", ShadowToast.getTextOfLatestToast());
        // With _connected false, _writedata brings blue to the front.
        starter._connected = false;
        starter._writedata(new byte[] {9});
        assertTrue(Host.settle() instanceof blue);
    }

    /** The panel takes a write and answers it with the status, or drops the link first (-1); the wait ends. */
    void writeAnswered(Panel panel, int status) throws Exception {
        // The app's callback is held back while _writedata runs, so the shadow's own answer goes
        // to an empty callback. Putting the app's callback back lets the chosen answer be
        // delivered by hand.
        BluetoothGattCallback app = shadowOf(panel.gatt).getGattCallback();
        shadowOf(panel.gatt).setGattCallback(new BluetoothGattCallback() {});
        starter._writedata(new byte[] {5});
        shadowOf(panel.gatt).setGattCallback(app);
        if (status < 0)
            panel.dropLink();
        else
            app.onCharacteristicWrite(panel.gatt, panel.gatt.getServices().get(0).getCharacteristics().get(0), status);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs at most 100 tasks, one at a time, so a wait that never ends fails the idle check
        // instead of hanging the test.
        for (int i = 0; i < 100 && !looper.isIdle(); i++)
            looper.runOneTask();
        assertTrue(looper.isIdle());
    }

    @Test
    public void writeWaitEndsOnFailedWriteOrDroppedLink() throws Exception {
        Panel panel = inRange(ADDRESS, true);
        connect(Host.launch());
        Host.advance(2000);
        writeAnswered(panel, BluetoothGatt.GATT_FAILURE);
        assertEquals("Error Writing Data to Acme Leveling System.", ShadowToast.getTextOfLatestToast());
        // -1 drops the link instead of answering, and the wait must still end, with _connected
        // false.
        writeAnswered(panel, -1);
        assertFalse(starter._connected);
    }

    @Test
    public void droppedLinkShowsOnBlueOrTakesMenuBack() throws Exception {
        Panel panel = inRange(ADDRESS, true);
        Activity blue = connect(Host.launch());
        Host.advance(1000);
        // The link is dropped while blue is still in front, before menu opens.
        panel.dropLink();
        Host.settle();
        assertEquals("Disconnected", text(blue, "lbldevicestatus"));
        // Another 1000 ms, the point at which menu would have opened, leaves blue in front.
        assertTrue(Host.advance(1000) instanceof blue);
        blue = connect(blue);
        assertTrue(Host.advance(2000) instanceof menu);
        // Set here so that its reset on the next drop can be seen.
        menu._fadvanced = true;
        panel.dropLink();
        // This drop happens while menu is in front: blue returns, _fadvanced is reset and a toast
        // is shown.
        assertTrue(Host.settle() instanceof blue);
        assertFalse(menu._fadvanced);
        assertEquals("System disconnected.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scan2ReportsThePanelEachTime() throws Exception {
        Panel panel = inRange(ADDRESS, true);
        Host.launch();
        // A stored association and a name unlike the panel's. _scan2 still reports the panel, and
        // two Found lines are logged once the second advertisement settles.
        starter._associated = true;
        starter._memname = "Another System";
        starter._scan2();
        panel.advertise();
        Host.settle();
        assertEquals(2, logged("Found: Acme Leveling System"));
        // _stopscan removes the scan callback.
        starter._stopscan();
        assertFalse(scanning(panel));
    }
}
