// Stand-in for the watch (a BLE device, which can't be had here), written from the app's protocol
// code (ble/MBleManager, ble/utils/NotifyWriteUtils, CommandUtils, AckPackageConfigUtils and the
// record parser ble/infoutils/BleDataUtils), for tests and runs on this machine. It sits behind
// Robolectric's Bluetooth shadows: the app scans, connects and talks GATT as it would to a watch.
package com.lanremex.mtwear.stub;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;

/**
 * One watch. Frames both ways: DF len(2) sum cmd ver key vlen(2) value; ACKs are FD frames with a
 * one-byte status. Every DF frame of the app is ACKed at once, then answered where the app waits
 * for an answer. Frames to the app go out in 20-byte notifications, a few ms (looper time) later.
 */
public class StubWatch {

    static final UUID SERVICE = uuid("18ac"), NOTIFY = uuid("2aac"), WRITE = uuid("2aad"), CCC = uuid("2902"),
            BATTERY_SERVICE = uuid("180f"), BATTERY_LEVEL = uuid("2a19"),
            OTA_SERVICE = uuid("18a8"), OTA_NOTIFY = uuid("2aa8"), OTA_WRITE = uuid("2aa9");
    private static final int DF = 0xDF, FD = 0xFD, CHUNK = 20, REPLY_DELAY_MS = 5, OTA_GROUP = 10;

    public final String name;
    public final String mac;
    /** Protocol version (byte 5 of every frame): 2 and up binds, 3 and up gets the time zone. */
    public int version = 3;
    /**
     * Value of the feature frame (cmd 0x00), frame bytes 9 on (see NotifyWriteUtils case 0):
     * G-sensor (fun 2), heart rate level 4 (HR, BP, SpO2), no GPS; sedentary, 24 h, contacts,
     * platform 1; alarm; no watch-face set; DND, 7-day weather; battery report; device info.
     */
    public byte[] features = {1, 0x02, 1, 4, 0, 0, (byte) 0xD0, 0x02, 0, (byte) 0x90, 0x20, 0, 0x01};
    /** Answer to the product id request (cmd 0x14), "nameCode-productCode"; null: ACK only. */
    public String productId = "STUB-W1";
    public String firmwareVersion = "V1.0.0";
    public String projectName = "STUBWATCH";
    /** Bind answer: 0 = 1 for a new bind code, 2 for the known one; else sent as is (3 refuses). */
    public int bindAnswer = 0;
    public int heartRate = 72, systolic = 120, diastolic = 80, spo2 = 98;
    /** Watch settings the app reads back (02/06, 06/08) and changes (02/00, 02/01, 02/10). */
    public int handBright = 1, language = 0;
    public byte[] alarms = {0x50, 0x00};
    /** OTA state (cmd 0C key 03: 0 ready, 1 charging, 2 low battery, 3 in a call, 4 playing music), codes and part versions. */
    public int otaState = 0;
    public byte[] otaUniqueCode = {0x12, 0x34, 0x56, 0x78}, otaProductCode = {0x00, 0x2A};
    /** Version of each firmware part the watch runs (part i = source id i + 1; 2 is the main firmware). */
    public int partVersion = 1;
    /** Nucleic-acid code picture the watch takes (cmd 12 key 00): largest file, width, height. */
    public int acidFileSize = 30000, acidWidth = 200, acidHeight = 200;
    /** NFC (cmd 38): cards the watch can hold, and the access card held to it when the app adds one. */
    public int nfcCapacity = 4;
    public byte[] nfcCardUid = {0x0A, 0x1B, 0x2C, 0x3D};
    public String nfcCardName = "OFFICE";
    private final List<byte[]> nfcCards = new ArrayList<>();
    /** Event reminder types the watch offers (cmd 13 key 00), one bit each (EventReminderType): all eleven. */
    public int eventReminderTypes = 0xFFE00000;
    /** Event reminders held, one per type (the app's 11-byte records), and the 02 reminder settings held by their set key. */
    private final Map<Integer, byte[]> eventReminders = new LinkedHashMap<>(), reminders = new HashMap<>();
    public String boundCode;
    /** The file transfer's data packet of this number (1 = first) is lost on the way: its group's CRC fails; 0: none. */
    public int losePacket;
    /** The 5610 DFU side (answers cmd 0x20 when the features have the OTA protocol bit). */
    public final StubDfu5610 dfu5610 = new StubDfu5610(this);

    private int battery = 80;
    private int[] todaySteps;
    private final List<byte[]> written = Collections.synchronizedList(new ArrayList<>());
    private final List<byte[]> writes = Collections.synchronizedList(new ArrayList<>()), otaWrites = Collections.synchronizedList(new ArrayList<>());
    private final List<byte[]> records = new ArrayList<>();
    /** Health records kept per day, as a watch keeps them ("key date" -> 8-byte records): a day frame carries all of them. */
    private final Map<String, ByteArrayOutputStream> days = new HashMap<>();
    private final Map<Integer, byte[]> files = new HashMap<>();
    private ByteArrayOutputStream otaFile, otaGroup;
    private int otaPackets;
    private final Handler main = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify, level, otaNotify;
    private byte[] rx;
    private int rxPos;

    private StubWatch(String name, String mac) {
        this.name = name;
        this.mac = mac;
    }

    /**
     * Turns the phone's Bluetooth on, grants the Bluetooth permissions and puts the watch in
     * range: its advertisement (with the name) is in the scan results, and a GATT connection to
     * its address is accepted.
     */
    public static StubWatch install(String name, String mac) {
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        StubWatch watch = new StubWatch(name, mac.toUpperCase());
        BluetoothDevice device = adapter.getRemoteDevice(watch.mac);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(watch::accept);
        byte[] nameBytes = name.getBytes();
        byte[] adv = new byte[5 + nameBytes.length];
        adv[0] = 2; adv[1] = 0x01; adv[2] = 0x06;          // flags: LE general discoverable
        adv[3] = (byte) (nameBytes.length + 1); adv[4] = 0x09; // complete local name
        System.arraycopy(nameBytes, 0, adv, 5, nameBytes.length);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(adv), -50, SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner scanner = Shadow.extract(adapter.getBluetoothLeScanner());
        scanner.addScanResult(result);
        for (ScanCallback callback : scanner.getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        return watch;
    }

    /** Runs the main looper (and the app's write thread) until done or fakeMillis of clock. */
    public static boolean runUntil(BooleanSupplier done, long fakeMillis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (long t = 0; t <= fakeMillis; t += 10) {
            looper.idle();
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
            looper.idleFor(10, TimeUnit.MILLISECONDS);
        }
        return done.getAsBoolean();
    }

    public static void pump(long fakeMillis) {
        runUntil(() -> false, fakeMillis);
    }

    // ---- what the app wrote ----

    /** Every frame the app wrote (DF frames reassembled, and the app's FD ACKs), in order. */
    public List<byte[]> written() {
        synchronized (written) {
            return new ArrayList<>(written);
        }
    }

    /** Every write of the app as it came, before reassembly: on the file transfer's characteristic (ota) or the command one. */
    public List<byte[]> writes(boolean ota) {
        List<byte[]> list = ota ? otaWrites : writes;
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    /** The app's DF frames with this command id and key (key -1: any key). */
    public List<byte[]> frames(int cmd, int key) {
        List<byte[]> list = new ArrayList<>();
        for (byte[] f : written()) {
            if ((f[0] & 0xFF) == DF && f.length >= 9 && (f[4] & 0xFF) == cmd && (key < 0 || (f[6] & 0xFF) == key)) {
                list.add(f);
            }
        }
        return list;
    }

    /** The last such frame, or null. */
    public byte[] last(int cmd, int key) {
        List<byte[]> list = frames(cmd, key);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** The value bytes of a frame (from byte 9). */
    public static byte[] value(byte[] frame) {
        return Arrays.copyOfRange(frame, 9, frame.length);
    }

    /**
     * The last file the app sent on the OTA service with this main / second command id (1
     * firmware, 2 picture or dial, 4 contacts, 5 market dial), or null.
     */
    public byte[] file(int main, int second) {
        return files.get((main << 8) | second);
    }

    public void clearWritten() {
        written.clear();
        writes.clear();
        otaWrites.clear();
    }

    public boolean isConnected() {
        return gatt != null && ((ShadowBluetoothGatt) Shadow.extract(gatt)).isConnected();
    }

    /** Bound once the app's bind frame was answered 1 or 2. */
    public boolean isBound() {
        return boundCode != null;
    }

    // ---- settings and records a test hands over beforehand ----

    public StubWatch battery(int percent) {
        battery = percent;
        if (level != null) {
            level.setValue(new byte[]{(byte) percent});
        }
        return this;
    }

    /** Today's totals (cmd 04 key 00), sent on every sync and on the today-data request (01/01). */
    public StubWatch todaySteps(int steps, int distance, int calories) {
        todaySteps = new int[]{steps, distance, calories};
        return this;
    }

    /** Heart rate records of a day ("yyyy-MM-dd"): pairs of second of day and bpm. */
    public StubWatch queueHeartRate(String date, int... secondAndBpm) {
        return queueHealth(0, date, 2, secondAndBpm);
    }

    /** Blood pressure records: triples of second of day, systolic and diastolic. */
    public StubWatch queueBloodPressure(String date, int... secondSysDia) {
        return queueHealth(1, date, 3, secondSysDia);
    }

    /** Blood oxygen records: pairs of second of day and percent. */
    public StubWatch queueSpo2(String date, int... secondAndPercent) {
        return queueHealth(2, date, 2, secondAndPercent);
    }

    /** Hourly step records of a day (cmd 04 key 01): triples of steps, distance, calories per hour from 0:00. */
    public StubWatch queueSteps(String date, int... stepsDistanceCalories) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int v : stepsDistanceCalories) {
            put(out, v, 4);
        }
        records.add(frame(DF, 0x04, 0x01, dayRecords(date, stepsDistanceCalories.length / 3, out.toByteArray())));
        return this;
    }

    /** Sleep result of a night (cmd 04 key 04), all in minutes: fall asleep, wake up, deep, light, awake. */
    public StubWatch queueSleep(String date, int fallAsleep, int wakeUp, int deep, int light, int awake) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int v : new int[]{fallAsleep, wakeUp, deep, light, awake}) {
            put(out, v, 2);
        }
        records.add(frame(DF, 0x04, 0x04, dayRecords(date, 1, out.toByteArray())));
        return this;
    }

    /** Sleep phases of a night (cmd 04 key 02): pairs of minute and mode, 4 bytes each. */
    public StubWatch queueSleepParts(String date, int... minuteAndMode) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i + 1 < minuteAndMode.length; i += 2) {
            put(out, minuteAndMode[i], 2);
            put(out, 0, 1);
            put(out, minuteAndMode[i + 1], 1);
        }
        records.add(frame(DF, 0x04, 0x02, dayRecords(date, minuteAndMode.length / 2, out.toByteArray())));
        return this;
    }

    // ---- events from the watch ----

    /** Find-phone key: 07/00 starts, 07/0C stops. */
    public void findPhone(boolean start) {
        send(0x07, start ? 0x00 : 0x0C);
    }

    /** Camera remote: 1 opens the app's camera, 2 takes a photo, 3 closes it. */
    public void camera(int key) {
        send(0x07, key);
    }

    /** Weather request: 05/05 today, 05/06 the forecast. */
    public void requestWeather(boolean forecast) {
        send(0x05, forecast ? 0x06 : 0x05);
    }

    /** The watch drops the link. */
    public void disconnect() {
        if (gatt != null) {
            ((ShadowBluetoothGatt) Shadow.extract(gatt)).notifyDisconnection(mac);
        }
    }

    /** Sends any DF frame to the app (in 20-byte notifications). */
    public void send(int cmd, int key, byte... value) {
        deliver(frame(DF, cmd, key, value));
    }

    /** A DF frame as this watch builds it (its version, the right sum), to hand to notifyRaw as it is or spoilt. */
    public byte[] dataFrame(int cmd, int key, byte... value) {
        return frame(DF, cmd, key, value);
    }

    /** Notifies these pieces as they are, one notification each (a frame split or spoilt on purpose). */
    public void notifyRaw(byte[]... pieces) {
        BluetoothGatt g = gatt;
        main.postDelayed(() -> {
            for (byte[] piece : pieces) {
                app.onCharacteristicChanged(g, notify, piece);
            }
        }, REPLY_DELAY_MS);
    }

    // ---- GATT side ----

    private void accept(BluetoothGatt g) {
        ShadowBluetoothGatt shadow = Shadow.extract(g);
        int write = BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;
        notify = characteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        // The file transfer's notify is not readable: a readable one makes the app treat the watch as a 5610 DFU.
        otaNotify = characteristic(OTA_NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        level = characteristic(BATTERY_LEVEL, BluetoothGattCharacteristic.PROPERTY_READ);
        battery(battery);
        shadow.addDiscoverableService(service(SERVICE, notify, characteristic(WRITE, write)));
        shadow.addDiscoverableService(service(OTA_SERVICE, otaNotify, characteristic(OTA_WRITE, write)));
        shadow.addDiscoverableService(service(BATTERY_SERVICE, level));
        shadow.allowCharacteristicNotification(notify);
        shadow.allowCharacteristicNotification(otaNotify);
        app = shadow.getGattCallback();
        shadow.setGattCallback(new Relay(app, this::onWrite));
        gatt = g;
        rx = null;
        shadow.notifyConnection(mac);
    }

    static BluetoothGattCharacteristic characteristic(UUID uuid, int properties) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, properties, BluetoothGattCharacteristic.PERMISSION_READ
                | BluetoothGattCharacteristic.PERMISSION_WRITE);
        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            c.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        return c;
    }

    static BluetoothGattService service(UUID uuid, BluetoothGattCharacteristic... characteristics) {
        BluetoothGattService service = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (BluetoothGattCharacteristic c : characteristics) {
            service.addCharacteristic(c);
        }
        return service;
    }

    /** Passes the stack's callbacks on to the app and hands the app's writes (with a value) to the watch. */
    static class Relay extends BluetoothGattCallback {
        private final BluetoothGattCallback app;
        private final BiConsumer<BluetoothGatt, BluetoothGattCharacteristic> written;

        Relay(BluetoothGattCallback app, BiConsumer<BluetoothGatt, BluetoothGattCharacteristic> written) {
            this.app = app;
            this.written = written;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            app.onCharacteristicRead(g, c, value, status);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            app.onCharacteristicRead(g, c, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            app.onCharacteristicWrite(g, c, status);
            if (c.getValue() != null && c.getValue().length > 0) {
                written.accept(g, c);
            }
        }
    }

    /** A frame the app wrote on this link: the command channel's or the file transfer's. */
    private void onWrite(BluetoothGatt g, BluetoothGattCharacteristic c) {
        if (g == gatt) {
            (OTA_WRITE.equals(c.getUuid()) ? otaWrites : writes).add(c.getValue().clone());
            if (OTA_WRITE.equals(c.getUuid())) {
                ota(c.getValue().clone());
            } else {
                received(c.getValue().clone());
            }
        }
    }

    /** Reassembles the app's frames from its MTU-sized writes (by the LEN of bytes 1-2). */
    private void received(byte[] chunk) {
        if (rx == null) {
            int total = chunk.length >= 3 ? (((chunk[1] & 0xFF) << 8) + (chunk[2] & 0xFF)) + 4 : 0;
            if ((chunk[0] & 0xFF) != DF || total <= chunk.length) {
                handle(chunk);
                return;
            }
            rx = new byte[total];
            rxPos = 0;
        }
        int n = Math.min(chunk.length, rx.length - rxPos);
        System.arraycopy(chunk, 0, rx, rxPos, n);
        rxPos += n;
        if (rxPos == rx.length) {
            byte[] frame = rx;
            rx = null;
            handle(frame);
        }
    }

    private void handle(byte[] f) {
        written.add(f);
        if ((f[0] & 0xFF) != DF || f.length < 9) {
            return; // the app's ACKs are only recorded
        }
        int cmd = f[4] & 0xFF, key = f[6] & 0xFF;
        byte[] v = value(f);
        deliver(frame(FD, cmd, key, new byte[]{(byte) (f[3] == sum(f) ? 0 : 3)}));
        if (f[3] != sum(f)) {
            return;
        }
        switch (cmd) {
            case 0x00: // features
                send(0x00, 0x00, features);
                break;
            case 0x14: // product id
                if (productId != null) {
                    send(0x14, 0x00, productId.getBytes());
                }
                break;
            case 0x02:
                setting(key, v);
                break;
            case 0x08:
                if (key == 0x00) {
                    String code = new String(v);
                    int answer = bindAnswer != 0 ? bindAnswer : code.equals(boundCode) ? 2 : 1;
                    if (answer == 1 || answer == 2) {
                        boundCode = code;
                    }
                    send(0x08, 0x00, (byte) answer);
                } else if (key == 0x01) {
                    boundCode = null;
                }
                break;
            case 0x01:
                if (key == 0x00) { // sync: allowed, today's totals, the queued records, finished
                    send(0x01, 0x02);
                    sendTodaySteps();
                    for (byte[] record : records) {
                        deliver(record);
                    }
                    records.clear();
                    send(0x01, 0x03);
                } else if (key == 0x01) {
                    sendTodaySteps();
                }
                break;
            case 0x06:
                if (key >= 0x04 && key <= 0x06) { // measurement: HR, BP, SpO2 result as a record of now
                    Calendar now = Calendar.getInstance();
                    int second = now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
                    String today = String.format("%04d-%02d-%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
                    if (key == 0x04) {
                        queueHeartRate(today, second, heartRate);
                    } else if (key == 0x05) {
                        queueBloodPressure(today, second, systolic, diastolic);
                    } else {
                        queueSpo2(today, second, spo2);
                    }
                    deliver(records.remove(records.size() - 1));
                } else if (key == 0x08) {
                    send(0x06, 0x08, alarms);
                }
                break;
            case 0x0B:
                if (key == 0x01) { // face codes: count 1, current 0001, codes 0001, then paper and dial sizes (4 + 4)
                    send(0x0B, 0x09, new byte[]{1, 0, 1, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0});
                } else if (key == 0x04) { // custom face: code 0001, x, y, color, above, below, background
                    send(0x0B, 0x05, new byte[]{0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0});
                } else if (key == 0x05 && v.length > 0 && v[v.length - 1] == 1) { // custom face set with a new background: ask for the picture
                    send(0x0B, 0x06, (byte) 1);
                }
                break;
            case 0x0C: // OTA: state, unique code, product code, parts newer than the installed ones (FF FF: none)
                if (key == 0x03) {
                    send(0x0C, 0x03, (byte) otaState);
                } else if (key == 0x00) {
                    send(0x0C, 0x00, otaUniqueCode);
                } else if (key == 0x01) {
                    send(0x0C, 0x01, otaProductCode);
                } else if (key == 0x02) {
                    byte[] parts = new byte[Math.max(16, v.length - v.length % 2)];
                    for (int i = 0; i + 1 < parts.length; i += 2) {
                        int offered = i + 1 < v.length ? ((v[i] & 0xFF) << 8) | (v[i + 1] & 0xFF) : 0;
                        parts[i] = offered > partVersion ? v[i] : (byte) 0xFF;
                        parts[i + 1] = offered > partVersion ? v[i + 1] : (byte) 0xFF;
                    }
                    send(0x0C, 0x02, parts);
                }
                break;
            case 0x38:
                nfc(key, v);
                break;
            case 0x20:
                dfu5610.command(key);
                break;
            case 0x12:
                if (key == 0x00) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    put(out, acidFileSize, 4);
                    put(out, acidWidth, 2);
                    put(out, acidHeight, 2);
                    send(0x12, 0x00, out.toByteArray());
                }
                break;
            case 0x11:
                if (key == 0x00) {
                    send(0x11, 0x00, (byte) battery);
                }
                break;
            case 0x13:
                eventReminder(key, v);
                break;
            default:
                break;
        }
    }

    /**
     * File transfer (OTAUtils, MultipleOTAUtils): D5 main second step len(2) payload frames and D6
     * data packets. Start (step 1) is answered with status 0, the packet length the app offered
     * and the packets per group; each group CRC (2) and the file CRC (3) with 0 when the CRC-8
     * matches, else 1. A file whose CRC matches is kept for file(main, second).
     */
    private void ota(byte[] b) {
        if ((b[0] & 0xFF) == 0xD6 && otaGroup != null) {
            if (++otaPackets != losePacket) {
                otaGroup.write(b, 1, b.length - 1);
            }
            return;
        }
        if ((b[0] & 0xFF) != 0xD5 || b.length < 6 || b[3] < 1 || b[3] > 3) {
            return; // step 4 (restart) has no answer
        }
        byte[] reply = {b[0], b[1], b[2], b[3], 0};
        if (b[3] == 1 && b.length >= 8) {
            otaFile = new ByteArrayOutputStream();
            otaGroup = new ByteArrayOutputStream();
            otaPackets = 0;
            reply = new byte[]{b[0], b[1], b[2], 1, 0, b[6], b[7], 0, OTA_GROUP};
        } else if (otaFile == null || b.length < 7) {
            reply[4] = 1;
        } else if (b[3] == 2) {
            byte[] group = otaGroup.toByteArray();
            otaGroup.reset();
            otaFile.write(group, 0, group.length);
            reply[4] = (byte) (crc8(group) == b[6] ? 0 : 1);
        } else {
            byte[] file = otaFile.toByteArray();
            otaFile = null;
            reply[4] = (byte) (crc8(file) == b[6] ? 0 : 1);
            if (reply[4] == 0) {
                files.put(((b[1] & 0xFF) << 8) | (b[2] & 0xFF), file);
            }
        }
        deliver(otaNotify, reply);
    }

    /** CRC-8, polynomial 0x31, initial 0, MSB first. */
    private static byte crc8(byte[] data) {
        int crc = 0;
        for (byte d : data) {
            crc ^= d & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x31) & 0xFF : (crc << 1) & 0xFF;
            }
        }
        return (byte) crc;
    }

    /**
     * 38/01 card info: capacity, count, the card ids (4 bytes each), the default card, one style.
     * 38/02 add an access card (type 1): the watch reads the card held to it, reporting preparing
     * and reading (38/03), the card's data between start and end (38/04, 38/06 id length, id, name
     * from byte 8, 38/05), then done (38/03 3).
     */
    private void nfc(int key, byte[] v) {
        if (key == 0x01) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(nfcCapacity);
            out.write(nfcCards.size());
            for (byte[] id : nfcCards) {
                out.write(id, 0, 4);
            }
            out.write(nfcCards.isEmpty() ? new byte[4] : nfcCards.get(0), 0, 4);
            out.write(1);
            out.write(new byte[]{0, 0, 0, 1}, 0, 4);
            send(0x38, 0x01, out.toByteArray());
        } else if (key == 0x02 && v.length > 0 && v[0] == 1) {
            byte[] name = nfcCardName.getBytes();
            byte[] data = new byte[8 + name.length];
            data[0] = (byte) nfcCardUid.length;
            System.arraycopy(nfcCardUid, 0, data, 1, Math.min(7, nfcCardUid.length));
            System.arraycopy(name, 0, data, 8, name.length);
            byte[] record = new byte[2 + data.length];
            record[0] = 1; // card information
            System.arraycopy(data, 0, record, 2, data.length);
            send(0x38, 0x03, (byte) 1);
            send(0x38, 0x03, (byte) 2);
            send(0x38, 0x04, (byte) 1);
            send(0x38, 0x06, record);
            send(0x38, 0x05, (byte) 1);
            send(0x38, 0x03, (byte) 3);
            nfcCards.add(nfcCardUid.clone());
        }
    }

    /**
     * Event reminders (cmd 13): 00 the types offered (4 bytes); 01 the held reminders of the types
     * in the app's 4-byte mask, 11-byte records one after another; 02 keeps a record (type, repeat
     * and switch, three hour/minute pairs), replacing the one of its type; 03 deletes a type.
     */
    private void eventReminder(int key, byte[] v) {
        if (key == 0x00) {
            send(0x13, 0x00, (byte) (eventReminderTypes >> 24), (byte) (eventReminderTypes >> 16), (byte) (eventReminderTypes >> 8), (byte) eventReminderTypes);
        } else if (key == 0x01) {
            int mask = v.length >= 4 ? type(v) : -1;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (byte[] record : eventReminders.values()) {
                if ((type(record) & mask) != 0) {
                    out.write(record, 0, record.length);
                }
            }
            send(0x13, 0x01, out.toByteArray());
        } else if (key == 0x02 && v.length == 11) {
            eventReminders.put(type(v), v);
        } else if (key == 0x03 && v.length >= 4) {
            eventReminders.remove(type(v));
        }
    }

    private static int type(byte[] v) {
        return (v[0] & 0xFF) << 24 | (v[1] & 0xFF) << 16 | (v[2] & 0xFF) << 8 | (v[3] & 0xFF);
    }

    /**
     * Reminder settings (cmd 02), kept as the app writes them and answered on the asking key:
     * medicines 32 (switch, max and count, then per medicine a header, repeat and hour/minute
     * pairs) asked with 33; fitness 3D, reading 3F, travel 41 (two unused bytes, switch, repeat,
     * hour, minute) asked with 3E, 40, 42. Nothing written yet: no medicines (up to 5), off at 0:00.
     */
    private void reminder(int key, byte[] v) {
        if (key == 0x32 || key == 0x3D || key == 0x3F || key == 0x41) {
            reminders.put(key, v);
            return;
        }
        int setKey = key == 0x33 ? 0x32 : key - 1;
        byte[] held = reminders.get(setKey);
        send(0x02, key, held != null ? held : setKey == 0x32 ? new byte[]{0, 0x50} : new byte[6]);
    }

    /** A reminder setting the watch holds before the app writes one (02 key 3D fitness, 3F reading, 41 travel). */
    public StubWatch holdReminder(int setKey, int on, int repeat, int hour, int minute) {
        reminders.put(setKey, new byte[]{0, 0, (byte) on, (byte) repeat, (byte) hour, (byte) minute});
        return this;
    }

    private void setting(int key, byte[] v) {
        switch (key) {
            case 0x00:
                handBright = v.length > 0 ? v[0] : handBright;
                break;
            case 0x01:
                language = v.length > 0 ? v[0] : language;
                break;
            case 0x10:
                alarms = v;
                break;
            case 0x32: case 0x33: case 0x3D: case 0x3E: case 0x3F: case 0x40: case 0x41: case 0x42:
                reminder(key, v);
                break;
            case 0x06: { // settings: hand bright at frame byte 20, language 21, language bitmap, realtime sport/health
                boolean fiveLanguageBytes = features.length > 9 && (features[9] & 0x04) != 0;
                byte[] s = new byte[fiveLanguageBytes ? 20 : 19];
                s[11] = (byte) handBright;
                s[12] = (byte) language;
                Arrays.fill(s, 13, s.length - 2, (byte) 0xFF);
                send(0x02, 0x06, s);
                break;
            }
            case 0x17: { // firmware version and project name
                byte[] ver = firmwareVersion.getBytes(), project = projectName.getBytes();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(ver.length);
                out.write(ver, 0, ver.length);
                out.write(project.length);
                out.write(project, 0, project.length);
                send(0x02, 0x17, out.toByteArray());
                break;
            }
            default:
                break;
        }
    }

    private void sendTodaySteps() {
        if (todaySteps != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int v : todaySteps) {
                put(out, v, 4);
            }
            send(0x04, 0x00, out.toByteArray());
        }
    }

    /** Health record frame (cmd 03) of the whole day, the new records added: 8 bytes per record, second of day, mode 0, then values at bytes 6-7. */
    private StubWatch queueHealth(int key, String date, int group, int[] values) {
        ByteArrayOutputStream out = days.computeIfAbsent(key + " " + date, k -> new ByteArrayOutputStream());
        for (int i = 0; i + group <= values.length; i += group) {
            put(out, values[i], 4);
            put(out, 0, 2);
            put(out, group == 3 ? values[i + 1] : 0, 1);
            put(out, values[i + group - 1], 1);
        }
        records.add(frame(DF, 0x03, key, dayRecords(date, out.size() / 8, out.toByteArray())));
        return this;
    }

    /** Date (2 bytes: year-2000 in bits 6-1 and month bit 3 of byte 1, month bits 2-0 and day in byte 2), count (2), records. */
    private static byte[] dayRecords(String date, int count, byte[] body) {
        String[] ymd = date.split("-");
        int year = Integer.parseInt(ymd[0]) - 2000, month = Integer.parseInt(ymd[1]), day = Integer.parseInt(ymd[2]);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        put(out, (year << 1) | (month >> 3), 1);
        put(out, ((month & 0x07) << 5) | day, 1);
        put(out, count, 2);
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    private byte[] frame(int header, int cmd, int key, byte[] value) {
        byte[] f = new byte[9 + value.length];
        f[0] = (byte) header;
        f[1] = (byte) ((value.length + 5) >> 8);
        f[2] = (byte) (value.length + 5);
        f[4] = (byte) cmd;
        f[5] = (byte) version;
        f[6] = (byte) key;
        f[7] = (byte) (value.length >> 8);
        f[8] = (byte) value.length;
        System.arraycopy(value, 0, f, 9, value.length);
        f[3] = sum(f);
        return f;
    }

    private void deliver(byte[] f) {
        deliver(notify, f);
    }

    /** Notifies the frame in 20-byte pieces, a few ms (looper clock) later, as a watch answers. */
    private void deliver(BluetoothGattCharacteristic c, byte[] f) {
        BluetoothGatt g = gatt;
        if (g == null) {
            return;
        }
        main.postDelayed(() -> {
            for (int i = 0; i < f.length; i += CHUNK) {
                app.onCharacteristicChanged(g, c, Arrays.copyOfRange(f, i, Math.min(f.length, i + CHUNK)));
            }
        }, REPLY_DELAY_MS);
    }

    /** 8-bit sum of every byte but the sum byte (index 3). */
    private static byte sum(byte[] f) {
        int s = 0;
        for (int i = 0; i < f.length; i++) {
            if (i != 3) {
                s += f[i];
            }
        }
        return (byte) s;
    }

    private static void put(ByteArrayOutputStream out, int value, int n) {
        for (int i = n - 1; i >= 0; i--) {
            out.write(value >> (8 * i));
        }
    }

    private static UUID uuid(String shortId) {
        return UUID.fromString("0000" + shortId + "-0000-1000-8000-00805f9b34fb");
    }
}
