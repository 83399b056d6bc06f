// The stand-in watch's 5610 DFU side (its firmware-update boot mode), written from the app's 5610
// update code (ble/ota/Cus5610CommandUtils, Cus5610OTANotifyWriteUtils, Cus5610OTAUtils,
// function/device/Device5610OtaActivity, the DFU test in ble/MBleManager), for tests on this
// machine. It sits behind Robolectric's Bluetooth shadows like StubWatch.
package com.lanremex.mtwear.stub;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A 5610-type StubWatch's update side. In normal mode the watch answers cmd 0x20 when its feature
 * frame has the OTA protocol bit (frame byte 25 bit 7): key 01 with its OTA info, key 02 (start)
 * with 0 (or the refusal of its otaState), then it drops the link and restarts in DFU mode: it
 * advertises under its address with the last byte XOR 0x55 and ":56:10" in the record, and offers
 * only service 18A8 with a readable notify 2AA8 (what the app tests for) and write 2AA9.
 * <p>
 * DFU frames of the app, one per write: {@code D5 cmd 01 p1 p2(2) p3 sum(2) len(2) payload}, sum =
 * 16-bit sum of every byte with the sum bytes at 0. Answers: {@code D6 cmd 01 code 00 00 00 00
 * len data}, code 01 = right (02 bad header, 03 bad sum, 05 bad length, 06 unknown, 07 bad block).
 * 01 OTA info; 0F version (from then on block checks are answered with the code as data byte);
 * 03 a part: p1 part id, length (4); 0C data packets: p1 part, p2 packet number in the part; 02
 * block check: p2 block number, block length (4) and 16-bit byte sum (2), a block with a packet
 * missing or wrong is refused (07); 0A part check: length (4) and 32-bit byte sum (4), the part
 * is kept for image(part) when right; 0E restart: the watch drops the link and is back in normal
 * mode.
 */
public class StubDfu5610 {

    private static final int D5 = 0xD5, D6 = 0xD6, CHUNK = 20, REPLY_DELAY_MS = 5;

    private final StubWatch watch;
    /** The data packet of this number (1 = first of the session) is lost on the way; 0: none. */
    public int losePacket;
    private boolean active, parity, spoilt;
    private final Map<Integer, byte[]> images = new HashMap<>();
    private final List<byte[]> frames = new ArrayList<>();
    private final List<ScanResult> hidden = new ArrayList<>();
    private ByteArrayOutputStream part, block;
    private int partId, partLength, nextPacket, nextBlock, packets;
    private final Handler main = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;

    StubDfu5610(StubWatch watch) {
        this.watch = watch;
    }

    /** The firmware part (OtaBean's second command id) the app sent and the watch checked, or null. */
    public byte[] image(int part) {
        return images.get(part);
    }

    /** The app's DFU frames with this command, as they came. */
    public List<byte[]> frames(int cmd) {
        List<byte[]> list = new ArrayList<>();
        for (byte[] f : frames) {
            if ((f[1] & 0xFF) == cmd) {
                list.add(f);
            }
        }
        return list;
    }

    /** Cmd 0x20 on the command channel (normal mode). */
    void command(int key) {
        if (watch.features.length < 17 || (watch.features[16] & 0x80) == 0) {
            return;
        }
        if (key == 0x01) {
            watch.send(0x20, 0x01, info());
        } else if (key == 0x02) {
            int refuse = watch.otaState == 2 ? 1 : watch.otaState == 4 ? 2 : watch.otaState == 3 ? 3 : 0;
            watch.send(0x20, 0x02, (byte) refuse);
            if (refuse == 0) {
                main.postDelayed(() -> advertise(true), 50);
            }
        }
    }

    /** Max packet (2), check block size (2), both little-endian, then version and project name, each after its length. */
    private byte[] info() {
        byte[] ver = watch.firmwareVersion.getBytes(), project = watch.projectName.getBytes();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0xB4, 0x01, 0x00, 0x10}, 0, 4);
        out.write(ver.length);
        out.write(ver, 0, ver.length);
        out.write(project.length);
        out.write(project, 0, project.length);
        return out.toByteArray();
    }

    /** Into DFU mode (the normal link drops, the DFU address advertises) or back to normal mode. */
    private void advertise(boolean dfu) {
        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        ShadowBluetoothLeScanner scanner = Shadow.extract(adapter.getBluetoothLeScanner());
        Set<ScanResult> results = scanResults(scanner);
        String last = watch.mac.substring(watch.mac.length() - 2);
        String dfuMac = watch.mac.substring(0, watch.mac.length() - 2) + String.format("%02X", Integer.parseInt(last, 16) ^ 0x55);
        for (ScanResult r : new ArrayList<>(results)) {
            if (r.getDevice().getAddress().equals(dfu ? watch.mac : dfuMac)) {
                results.remove(r);
                if (dfu) {
                    hidden.add(r);
                }
            }
        }
        active = dfu;
        if (!dfu) {
            results.addAll(hidden);
            hidden.clear();
            if (gatt != null) {
                ((ShadowBluetoothGatt) Shadow.extract(gatt)).notifyDisconnection(dfuMac);
            }
            return;
        }
        watch.disconnect();
        parity = false;
        BluetoothDevice device = adapter.getRemoteDevice(dfuMac);
        shadowOf(device).setName(watch.name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        byte[] name = watch.name.getBytes();
        byte[] adv = new byte[9 + name.length];
        adv[0] = 2; adv[1] = 0x01; adv[2] = 0x06;                // flags
        adv[3] = 3; adv[4] = (byte) 0xFF; adv[5] = 0x56; adv[6] = 0x10; // manufacturer data 56 10
        adv[7] = (byte) (name.length + 1); adv[8] = 0x09;         // complete local name
        System.arraycopy(name, 0, adv, 9, name.length);
        results.add(new ScanResult(device, ScanRecord.parseFromBytes(adv), -50, SystemClock.elapsedRealtimeNanos()));
    }

    @SuppressWarnings("unchecked")
    private static Set<ScanResult> scanResults(ShadowBluetoothLeScanner scanner) {
        try {
            Field f = ShadowBluetoothLeScanner.class.getDeclaredField("scanResults");
            f.setAccessible(true);
            return (Set<ScanResult>) f.get(scanner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void accept(BluetoothGatt g) {
        if (!active) {
            return;
        }
        ShadowBluetoothGatt shadow = Shadow.extract(g);
        notify = StubWatch.characteristic(StubWatch.OTA_NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ);
        notify.setValue(new byte[0]); // a read is answered (empty) at once
        shadow.addDiscoverableService(StubWatch.service(StubWatch.OTA_SERVICE, notify, StubWatch.characteristic(StubWatch.OTA_WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)));
        shadow.allowCharacteristicNotification(notify);
        app = shadow.getGattCallback();
        shadow.setGattCallback(new StubWatch.Relay(app, (written, c) -> {
            if (written == gatt && active && StubWatch.OTA_WRITE.equals(c.getUuid())) {
                received(c.getValue().clone());
            }
        }));
        gatt = g;
        shadow.notifyConnection(g.getDevice().getAddress());
    }

    private void received(byte[] f) {
        frames.add(f);
        int cmd = f[1] & 0xFF;
        int code = f.length < 11 || (f[0] & 0xFF) != D5 ? 0x02 : f[2] != 1 ? 0x04
                : (((f[9] & 0xFF) << 8) | (f[10] & 0xFF)) != f.length - 11 ? 0x05 : sum16(f) != (((f[7] & 0xFF) << 8) | (f[8] & 0xFF)) ? 0x03 : 0x01;
        if (cmd == 0x0C) {
            packet(f, code == 0x01);
            return;
        }
        if (code != 0x01) {
            answer(cmd, code);
            return;
        }
        int p1 = f[3] & 0xFF, p2 = ((f[4] & 0xFF) << 8) | (f[5] & 0xFF);
        byte[] v = Arrays.copyOfRange(f, 11, f.length);
        switch (cmd) {
            case 0x01:
                answer(cmd, 0x01, info());
                break;
            case 0x0F:
                parity = true;
                answer(cmd, 0x01, watch.firmwareVersion.getBytes());
                break;
            case 0x03:
                partId = p1;
                partLength = v.length >= 4 ? int4(v, 0) : -1;
                part = new ByteArrayOutputStream();
                block = new ByteArrayOutputStream();
                spoilt = false;
                nextPacket = 0;
                nextBlock = 0;
                answer(cmd, 0x01);
                break;
            case 0x02: {
                byte[] data = block == null ? new byte[0] : block.toByteArray();
                boolean good = part != null && !spoilt && p1 == partId && p2 == nextBlock && v.length >= 6
                        && int4(v, 0) == data.length && (((v[4] & 0xFF) << 8) | (v[5] & 0xFF)) == (sum(data) & 0xFFFF);
                if (good) {
                    part.write(data, 0, data.length);
                    nextBlock++;
                }
                if (block != null) {
                    block.reset();
                }
                spoilt = false;
                answer(cmd, good ? 0x01 : 0x07);
                break;
            }
            case 0x0A: {
                byte[] data = part == null ? new byte[0] : part.toByteArray();
                boolean good = part != null && p1 == partId && v.length >= 8 && int4(v, 0) == data.length
                        && data.length == partLength && int4(v, 4) == (int) sum(data);
                if (good) {
                    images.put(partId, data);
                }
                part = null;
                answer(cmd, good ? 0x01 : 0x03);
                break;
            }
            case 0x0E:
                main.postDelayed(() -> advertise(false), 50);
                break;
            default:
                answer(cmd, 0x06);
                break;
        }
    }

    /** A data packet: appended to the open block; one lost, out of order or for another part spoils the block. */
    private void packet(byte[] f, boolean intact) {
        int p2 = f.length > 5 ? ((f[4] & 0xFF) << 8) | (f[5] & 0xFF) : -1;
        if (++packets == losePacket) {
            return;
        }
        if (!intact || block == null || (f[3] & 0xFF) != partId || p2 != nextPacket) {
            spoilt = true;
        } else {
            block.write(f, 11, f.length - 11);
        }
        nextPacket = p2 + 1;
    }

    /** A block check's result goes in byte 3, and once the app asked the version also as the data byte. */
    private void answer(int cmd, int code, byte... data) {
        if (cmd == 0x02 && parity) {
            data = new byte[]{(byte) code};
        }
        byte[] f = new byte[9 + data.length];
        f[0] = (byte) D6;
        f[1] = (byte) cmd;
        f[2] = 1;
        f[3] = (byte) code;
        f[8] = (byte) data.length;
        System.arraycopy(data, 0, f, 9, data.length);
        BluetoothGatt g = gatt;
        main.postDelayed(() -> {
            for (int i = 0; i < f.length; i += CHUNK) {
                app.onCharacteristicChanged(g, notify, Arrays.copyOfRange(f, i, Math.min(f.length, i + CHUNK)));
            }
        }, REPLY_DELAY_MS);
    }

    private static int sum16(byte[] f) {
        int s = 0;
        for (int i = 0; i < f.length; i++) {
            if (i != 7 && i != 8) {
                s += f[i] & 0xFF;
            }
        }
        return s & 0xFFFF;
    }

    private static long sum(byte[] data) {
        long s = 0;
        for (byte b : data) {
            s += b & 0xFF;
        }
        return s;
    }

    private static int int4(byte[] v, int i) {
        return ((v[i] & 0xFF) << 24) | ((v[i + 1] & 0xFF) << 16) | ((v[i + 2] & 0xFF) << 8) | (v[i + 3] & 0xFF);
    }
}
