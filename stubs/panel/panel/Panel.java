// Stand-in for the leveling system's panel, the BLE device (not rebuilt): it plays the panel through
// Robolectric's Bluetooth shadows so that the app's own code runs end to end. Test class path only.
package panel;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

@SuppressWarnings("deprecation")
public class Panel {
    public static final String SERVICE = "0bd51666-e7cb-469b-8e4d-2742f1ba77cc";
    public static final String CHARACTERISTIC = "e7add780-b042-4876-aae1-112855353cc1";
    public final BluetoothAdapter adapter;
    public final BluetoothDevice device;
    private final ScanResult advertisement;
    private final BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(UUID.fromString(CHARACTERISTIC),
            BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_INDICATE,
            BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
    public BluetoothGatt gatt;

    /** A panel named name at address; without the service it offers only another one. */
    public Panel(Context context, String name, String address, boolean withService) {
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        ByteArrayOutputStream ad = new ByteArrayOutputStream();
        ad.write(new byte[] {2, 1, 6}, 0, 3);
        ad.write(name.length() + 1);
        ad.write(9);
        ad.write(name.getBytes(), 0, name.length());
        advertisement = new ScanResult(device, ScanRecord.parseFromBytes(ad.toByteArray()), -60, 0);
        characteristic.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        characteristic.setValue(new byte[] {0});
        final BluetoothGattService service = new BluetoothGattService(
                withService ? UUID.fromString(SERVICE) : UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(characteristic);
        // Accepts each connection the app asks for: offers its service, then links on the next turn.
        shadowOf(device).setGattConnectionInterceptor(g -> {
            gatt = g;
            shadowOf(g).addDiscoverableService(service);
            shadowOf(g).allowCharacteristicNotification(characteristic);
            new Handler(Looper.getMainLooper()).post(() ->
                    shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED));
        });
    }

    /** Switches the phone's Bluetooth adapter on or off, as Android announces it. */
    public static void bluetooth(Context context, boolean on) {
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(on);
        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF));
    }

    /** Advertises: a scan that starts finds the panel, and so does each scan running now. */
    public void advertise() {
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(advertisement);
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement);
    }

    /** Sends an indication with the bytes. */
    public void indicate(byte[] bytes) {
        characteristic.setValue(bytes);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic);
    }

    /** The bytes the app wrote last. */
    public byte[] received() {
        return shadowOf(gatt).getLatestWrittenBytes();
    }

    /** The bytes the app wrote to the client configuration descriptor. */
    public byte[] indicationSwitch() {
        return characteristic.getDescriptors().get(0).getValue();
    }

    /** Refuses the app's writes from now on. */
    public void refuseWrites() {
        shadowOf(gatt).setWriteCharacteristicResult(BluetoothGatt.GATT_FAILURE);
    }

    /** The link drops, as when the panel is switched off. */
    public void dropLink() {
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
    }
}
