// Stand-in for Basic4Android's BLE library (served by no registry): Bluetooth LE central over android.bluetooth.
package anywheresoftware.b4a.objects;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.UUID;

/** Events: prefix_statechanged, _devicefound, _connected, _disconnected, _dataavailable, _writecomplete. */
@SuppressWarnings({"deprecation", "MissingPermission"})
public class BleManager2 {
    // Fewer members than the Basic4Android BleManager2, which also offers Connect2, SetNotify and
    // ReadData2; only the members shown here exist in this stub.
    public static final int STATE_POWERED_OFF = 1;
    public static final int STATE_POWERED_ON = 2;
    public static final int STATE_UNSUPPORTED = 3;
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BA ba;
    private String prefix;
    private BluetoothAdapter adapter;
    private BluetoothGatt gatt;
    private ScanCallback scanCallback;
    private final ArrayDeque<BluetoothGattCharacteristic> reads = new ArrayDeque<>();
    private Map readValues;

    public void Initialize(BA ba, String eventPrefix) {
        this.ba = ba;
        this.prefix = eventPrefix.toLowerCase();
        BluetoothManager manager = (BluetoothManager) BA.applicationContext.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
        raise("statechanged", adapter == null ? STATE_UNSUPPORTED : state(adapter.getState()));
        BA.applicationContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF)
                    raise("statechanged", state(state));
            }
        }, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    private static int state(int adapterState) {
        return adapterState == BluetoothAdapter.STATE_ON ? STATE_POWERED_ON : STATE_POWERED_OFF;
    }

    /** Raises prefix_event with the parameters on the main looper. */
    private void raise(final String event, final Object... params) {
        handler.post(new Runnable() {
            public void run() {
                ba.raiseEvent(BleManager2.this, prefix + "_" + event, params);
            }
        });
    }

    /** Scans for devices that offer the given services (a List around Null: all); each is reported once. */
    public void Scan(List serviceIds) {
        Scan2(serviceIds, false);
    }

    public void Scan2(List serviceIds, final boolean allowDuplicates) {
        StopScan();
        java.util.List<ScanFilter> filters = serviceIds.getObject() == null ? null : new java.util.ArrayList<ScanFilter>();
        if (filters != null)
            for (int i = 0; i < serviceIds.getSize(); i++)
                filters.add(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(String.valueOf(serviceIds.Get(i)))).build());
        final HashSet<String> seen = new HashSet<>();
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                String address = result.getDevice().getAddress();
                if (!seen.add(address) && !allowDuplicates)
                    return;
                Map data = new Map();
                data.Initialize();
                byte[] bytes = result.getScanRecord() == null ? new byte[0] : result.getScanRecord().getBytes();
                // Advertising data: length, type, then length - 1 bytes; each type maps to its bytes.
                for (int i = 0; i + 1 < bytes.length && bytes[i] > 0 && i + 1 + bytes[i] <= bytes.length; i += 1 + bytes[i])
                    data.Put((int) bytes[i + 1] & 0xff, java.util.Arrays.copyOfRange(bytes, i + 2, i + 1 + bytes[i]));
                String name = result.getScanRecord() != null && result.getScanRecord().getDeviceName() != null
                        ? result.getScanRecord().getDeviceName() : String.valueOf(result.getDevice().getName());
                raise("devicefound", name, address, data, (double) result.getRssi());
            }
        };
        adapter.getBluetoothLeScanner().startScan(filters, new ScanSettings.Builder().build(), scanCallback);
    }

    public void StopScan() {
        if (scanCallback != null && adapter.getBluetoothLeScanner() != null)
            adapter.getBluetoothLeScanner().stopScan(scanCallback);
        scanCallback = null;
    }

    /** Connects, discovers the services and raises connected with their ids. */
    public void Connect(String address) {
        gatt = adapter.getRemoteDevice(address).connectGatt(BA.applicationContext, false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    g.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    g.close();
                    raise("disconnected");
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                List ids = new List();
                ids.Initialize();
                for (BluetoothGattService s : g.getServices())
                    ids.Add(s.getUuid().toString());
                raise("connected", ids);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                raise("writecomplete", c.getUuid().toString(), status);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                reads.poll();
                readValues.Put(c.getUuid().toString(), c.getValue());
                readNext(c.getService());
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
                Map values = new Map();
                values.Initialize();
                values.Put(c.getUuid().toString(), c.getValue());
                raise("dataavailable", c.getService().getUuid().toString(), values);
            }
        });
    }

    public void Disconnect() {
        if (gatt != null)
            gatt.disconnect();
    }

    private BluetoothGattCharacteristic characteristic(String serviceId, String characteristicId) {
        BluetoothGattService service = service(serviceId);
        BluetoothGattCharacteristic c = service.getCharacteristic(UUID.fromString(characteristicId));
        if (c == null)
            throw new RuntimeException("Characteristic not found: " + characteristicId);
        return c;
    }

    private BluetoothGattService service(String serviceId) {
        BluetoothGattService service = gatt == null ? null : gatt.getService(UUID.fromString(serviceId));
        if (service == null)
            throw new RuntimeException("Service not found: " + serviceId);
        return service;
    }

    /** Switches the indication of the characteristic on or off. */
    public void SetIndication(String serviceId, String characteristicId, boolean enable) {
        BluetoothGattCharacteristic c = characteristic(serviceId, characteristicId);
        if (!gatt.setCharacteristicNotification(c, enable))
            throw new RuntimeException("Indication not allowed: " + characteristicId);
        BluetoothGattDescriptor d = c.getDescriptor(CLIENT_CONFIG);
        if (d != null) {
            d.setValue(enable ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(d);
        }
    }

    public void WriteData(String serviceId, String characteristicId, byte[] data) {
        BluetoothGattCharacteristic c = characteristic(serviceId, characteristicId);
        c.setValue(data);
        if (!gatt.writeCharacteristic(c))
            throw new RuntimeException("Error writing data to " + characteristicId);
    }

    /** Reads each readable characteristic of the service, one at a time, then raises dataavailable. */
    public void ReadData(String serviceId) {
        BluetoothGattService service = service(serviceId);
        readValues = new Map();
        readValues.Initialize();
        reads.clear();
        for (BluetoothGattCharacteristic c : service.getCharacteristics())
            if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) != 0)
                reads.add(c);
        readNext(service);
    }

    private void readNext(BluetoothGattService service) {
        while (!reads.isEmpty())
            if (gatt.readCharacteristic(reads.peek()))
                return;
            else
                reads.poll();
        raise("dataavailable", service.getUuid().toString(), readValues);
    }
}
