// Stand-in for the BLESSED library (com.welie.blessed, BLE on Android), which is not served here;
// written from the calls the app makes (the app also needs setNotifyNormal, which only the
// maker's modified copy had).
package com.welie.blessed;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;

/**
 * One remote BLE device on top of BluetoothGatt. GATT operations (read, write, descriptor write,
 * MTU request) go through a queue and run one at a time on the central's handler: the next starts
 * when the stack reports the previous one done. Every callback is posted to that handler.
 */
public class BluetoothPeripheral {

    private static final String TAG = "BluetoothPeripheral";
    static final UUID CCC_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int DEFAULT_MTU = 23;

    private final Context context;
    private final BluetoothDevice device;
    private final BluetoothCentralManager central;
    private final Handler handler;
    private BluetoothPeripheralCallback peripheralCallback;
    private String cachedName;

    private volatile BluetoothGatt gatt;
    private volatile ConnectionState state = ConnectionState.DISCONNECTED;
    private volatile int currentMtu = DEFAULT_MTU;
    private final Set<BluetoothGattCharacteristic> notifyingCharacteristics = Collections.synchronizedSet(new HashSet<>());

    private final Queue<Runnable> commandQueue = new ArrayDeque<>();
    private boolean commandQueueBusy = false;
    private byte[] currentWriteBytes;

    BluetoothPeripheral(Context context, BluetoothDevice device, BluetoothCentralManager central, Handler handler) {
        this.context = context;
        this.device = device;
        this.central = central;
        this.handler = handler;
    }

    void setPeripheralCallback(BluetoothPeripheralCallback peripheralCallback) {
        this.peripheralCallback = peripheralCallback;
    }

    /**
     * The advertised name, when a scan saw one, is used if the device has no name yet.
     */
    void setCachedName(String name) {
        if (name != null && !name.isEmpty()) {
            cachedName = name;
        }
    }

    public String getAddress() {
        return device.getAddress();
    }

    /**
     * The device name, else the advertised one, else "" (also when the connect permission is
     * missing).
     */
    public String getName() {
        try {
            String name = device.getName();
            if (name != null && !name.isEmpty()) {
                return name;
            }
        } catch (SecurityException e) {
            Log.w(TAG, "no permission to read the device name");
        }
        return cachedName == null ? "" : cachedName;
    }

    public ConnectionState getState() {
        return state;
    }

    public int getCurrentMtu() {
        return currentMtu;
    }

    /**
     * Discovered services; empty before discovery or without a connection.
     */
    public List<BluetoothGattService> getServices() {
        BluetoothGatt g = gatt;
        if (g == null) {
            return Collections.emptyList();
        }
        return g.getServices();
    }

    public BluetoothGattService getService(UUID serviceUUID) {
        BluetoothGatt g = gatt;
        return g == null ? null : g.getService(serviceUUID);
    }

    public BluetoothGattCharacteristic getCharacteristic(UUID serviceUUID, UUID characteristicUUID) {
        BluetoothGattService service = getService(serviceUUID);
        return service == null ? null : service.getCharacteristic(characteristicUUID);
    }

    public boolean isNotifying(BluetoothGattCharacteristic characteristic) {
        return notifyingCharacteristics.contains(characteristic);
    }

    // ---- connection ----

    void connect(boolean autoConnect) {
        if (state != ConnectionState.DISCONNECTED) {
            Log.w(TAG, "connect ignored, peripheral is " + state);
            return;
        }
        state = ConnectionState.CONNECTING;
        handler.post(() -> {
            if (state != ConnectionState.CONNECTING || gatt != null) {
                return;
            }
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    gatt = device.connectGatt(context, autoConnect, gattCallback, BluetoothDevice.TRANSPORT_LE);
                } else {
                    gatt = device.connectGatt(context, autoConnect, gattCallback);
                }
            } catch (SecurityException e) {
                Log.e(TAG, "no permission to connect", e);
                gatt = null;
            }
            if (gatt == null) {
                state = ConnectionState.DISCONNECTED;
                central.onConnectionFailed(this, HciStatus.ERROR);
            }
        });
    }

    /**
     * Disconnects, or gives up a connection attempt still pending; onDisconnectedPeripheral follows
     * in both cases.
     */
    public void cancelConnection() {
        BluetoothGatt g = gatt;
        if (g == null) {
            if (state == ConnectionState.CONNECTING) {
                // connectGatt has not run yet; it will see the state and not connect.
                state = ConnectionState.DISCONNECTED;
            }
            return;
        }
        if (state == ConnectionState.DISCONNECTED) {
            return;
        }
        if (state == ConnectionState.CONNECTING) {
            // No connection yet, so the stack will not report a disconnection. The state is reset
            // at once so the peripheral can be connected again right away.
            g.disconnect();
            completeDisconnect(g, HciStatus.SUCCESS);
            return;
        }
        state = ConnectionState.DISCONNECTING;
        g.disconnect();
    }

    private void completeDisconnect(BluetoothGatt g, HciStatus status) {
        if (g != gatt) {
            return;
        }
        ConnectionState previous = state;
        g.close();
        gatt = null;
        state = ConnectionState.DISCONNECTED;
        currentMtu = DEFAULT_MTU;
        notifyingCharacteristics.clear();
        synchronized (this) {
            commandQueue.clear();
            commandQueueBusy = false;
        }
        handler.post(() -> {
            if (previous == ConnectionState.CONNECTING && status != HciStatus.SUCCESS) {
                central.onConnectionFailed(this, status);
            } else {
                central.onDisconnected(this, status);
            }
        });
    }

    /**
     * Drops the stack's cached services (hidden BluetoothGatt.refresh). False when that is not
     * possible.
     */
    public boolean clearServicesCache() {
        BluetoothGatt g = gatt;
        if (g == null) {
            return false;
        }
        try {
            Method refresh = g.getClass().getMethod("refresh");
            Object result = refresh.invoke(g);
            return result instanceof Boolean && (Boolean) result;
        } catch (Exception e) {
            Log.w(TAG, "could not clear the services cache", e);
            return false;
        }
    }

    // ---- GATT operations ----

    /**
     * Queues a read; the value arrives in onCharacteristicUpdate. False when the characteristic
     * is missing or not readable.
     */
    public boolean readCharacteristic(UUID serviceUUID, UUID characteristicUUID) {
        BluetoothGattCharacteristic characteristic = getCharacteristic(serviceUUID, characteristicUUID);
        if (characteristic == null || (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) == 0) {
            return false;
        }
        return enqueue(() -> {
            if (gatt == null || !gatt.readCharacteristic(characteristic)) {
                Log.e(TAG, "read failed for " + characteristicUUID);
                completedCommand();
            }
        });
    }

    /**
     * Queues a write of a copy of value; onCharacteristicWrite reports it. False when the
     * characteristic is missing or cannot be written at all.
     */
    public boolean writeCharacteristic(UUID serviceUUID, UUID characteristicUUID, byte[] value, WriteType writeType) {
        BluetoothGattCharacteristic characteristic = getCharacteristic(serviceUUID, characteristicUUID);
        if (characteristic == null || value == null) {
            return false;
        }
        // This stub accepts any write when the characteristic lists either write property,
        // whatever writeType asks for, and leaves WriteType.property unused; BLESSED refuses a
        // write whose write type the characteristic does not list.
        int writable = BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;
        if ((characteristic.getProperties() & writable) == 0) {
            return false;
        }
        final byte[] bytes = value.clone();
        return enqueue(() -> {
            BluetoothGatt g = gatt;
            boolean started;
            currentWriteBytes = bytes;
            if (g == null) {
                started = false;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                started = g.writeCharacteristic(characteristic, bytes, writeType.writeType) == BluetoothStatusCodes.SUCCESS;
            } else {
                characteristic.setWriteType(writeType.writeType);
                characteristic.setValue(bytes);
                started = g.writeCharacteristic(characteristic);
            }
            if (!started) {
                Log.e(TAG, "write failed for " + characteristicUUID);
                completedCommand();
            }
        });
    }

    /**
     * Turns notifications or indications on or off by writing the client configuration descriptor
     * (indications only for a characteristic that cannot notify). onNotificationStateUpdate
     * reports the result.
     */
    public boolean setNotify(BluetoothGattCharacteristic characteristic, boolean enable) {
        if (characteristic == null) {
            return false;
        }
        int properties = characteristic.getProperties();
        byte[] value;
        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
        } else if ((properties & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
            value = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
        } else {
            return false;
        }
        return writeClientConfiguration(characteristic, enable, value);
    }

    /**
     * Like setNotify for a plain notify characteristic: always asks for notifications, whatever
     * properties the characteristic lists.
     */
    public boolean setNotifyNormal(BluetoothGattCharacteristic characteristic, boolean enable) {
        if (characteristic == null) {
            return false;
        }
        return writeClientConfiguration(characteristic, enable, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
    }

    private boolean writeClientConfiguration(BluetoothGattCharacteristic characteristic, boolean enable, byte[] enableValue) {
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCC_DESCRIPTOR_UUID);
        if (descriptor == null) {
            return false;
        }
        final byte[] value = enable ? enableValue : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
        return enqueue(() -> {
            BluetoothGatt g = gatt;
            boolean started = false;
            // Kept for onDescriptorWrite: from Android 13 the descriptor object does not hold it.
            currentWriteBytes = value;
            if (g != null && g.setCharacteristicNotification(characteristic, enable)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    started = g.writeDescriptor(descriptor, value) == BluetoothStatusCodes.SUCCESS;
                } else {
                    descriptor.setValue(value);
                    started = g.writeDescriptor(descriptor);
                }
            }
            if (!started) {
                Log.e(TAG, "could not set notify on " + characteristic.getUuid());
                handler.post(() -> {
                    if (peripheralCallback != null) {
                        peripheralCallback.onNotificationStateUpdate(this, characteristic, GattStatus.FAILURE);
                    }
                });
                completedCommand();
            }
        });
    }

    /**
     * Queues an MTU request; onMtuChanged reports the outcome.
     */
    public boolean requestMtu(int mtu) {
        return enqueue(() -> {
            if (gatt == null || !gatt.requestMtu(mtu)) {
                Log.e(TAG, "requestMtu failed");
                completedCommand();
            }
        });
    }

    // ---- queue ----

    private boolean enqueue(Runnable command) {
        if (gatt == null || state != ConnectionState.CONNECTED) {
            return false;
        }
        synchronized (this) {
            commandQueue.add(command);
        }
        nextCommand();
        return true;
    }

    private void nextCommand() {
        final Runnable command;
        synchronized (this) {
            if (commandQueueBusy || commandQueue.isEmpty()) {
                return;
            }
            commandQueueBusy = true;
            command = commandQueue.peek();
        }
        handler.post(() -> {
            try {
                command.run();
            } catch (RuntimeException e) {
                Log.e(TAG, "GATT command failed", e);
                completedCommand();
            }
        });
    }

    private void completedCommand() {
        synchronized (this) {
            commandQueue.poll();
            commandQueueBusy = false;
        }
        nextCommand();
    }

    // ---- stack callbacks (any thread) ----

    private void deliverUpdate(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
        final byte[] bytes = value == null ? new byte[0] : value.clone();
        handler.post(() -> {
            if (g == gatt && peripheralCallback != null) {
                peripheralCallback.onCharacteristicUpdate(this, bytes, characteristic, GattStatus.fromValue(status));
            }
        });
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            handler.post(() -> {
                if (g != gatt) {
                    return;
                }
                if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                    state = ConnectionState.CONNECTED;
                    currentMtu = DEFAULT_MTU;
                    central.onConnected(BluetoothPeripheral.this);
                    if (!g.discoverServices()) {
                        Log.e(TAG, "service discovery did not start");
                        cancelConnection();
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                    if (newState != BluetoothProfile.STATE_DISCONNECTED) {
                        g.disconnect();
                    }
                    completeDisconnect(g, HciStatus.fromValue(status));
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> {
                if (g != gatt) {
                    return;
                }
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    Log.e(TAG, "service discovery failed: " + status);
                    cancelConnection();
                    return;
                }
                if (peripheralCallback != null) {
                    peripheralCallback.onServicesDiscovered(BluetoothPeripheral.this);
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            handler.post(() -> {
                if (g != gatt) {
                    return;
                }
                byte[] written = currentWriteBytes;
                currentWriteBytes = null;
                BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
                if (CCC_DESCRIPTOR_UUID.equals(descriptor.getUuid()) && status == BluetoothGatt.GATT_SUCCESS) {
                    boolean on = written != null && written.length > 0 && written[0] != 0;
                    if (on) {
                        notifyingCharacteristics.add(characteristic);
                    } else {
                        notifyingCharacteristics.remove(characteristic);
                    }
                }
                if (peripheralCallback != null && CCC_DESCRIPTOR_UUID.equals(descriptor.getUuid())) {
                    peripheralCallback.onNotificationStateUpdate(BluetoothPeripheral.this, characteristic, GattStatus.fromValue(status));
                }
                completedCommand();
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            handler.post(() -> {
                if (g != gatt) {
                    return;
                }
                byte[] value = currentWriteBytes;
                currentWriteBytes = null;
                if (peripheralCallback != null) {
                    peripheralCallback.onCharacteristicWrite(BluetoothPeripheral.this, value, characteristic, GattStatus.fromValue(status));
                }
                completedCommand();
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            deliverUpdate(g, characteristic, value, status);
            handler.post(() -> {
                if (g == gatt) {
                    completedCommand();
                }
            });
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            onCharacteristicRead(g, characteristic, characteristic.getValue(), status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            deliverUpdate(g, characteristic, value, BluetoothGatt.GATT_SUCCESS);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            deliverUpdate(g, characteristic, characteristic.getValue(), BluetoothGatt.GATT_SUCCESS);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            handler.post(() -> {
                if (g != gatt) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    currentMtu = mtu;
                }
                if (peripheralCallback != null) {
                    peripheralCallback.onMtuChanged(BluetoothPeripheral.this, mtu, GattStatus.fromValue(status));
                }
                completedCommand();
            });
        }
    };
}
