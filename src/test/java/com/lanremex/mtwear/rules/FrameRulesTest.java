package com.lanremex.mtwear.rules;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.HexUtil;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.stub.StubWatch;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * The frames of the watch link as the app builds and reads them,
 * {@code DF len(2) sum cmd ver key vlen(2) value} and the ACK {@code FD 00 06 sum cmd ver key 00 01 status},
 * sum = 8-bit sum of all other bytes.
 */
public class FrameRulesTest extends WatchRulesBase {

    private static final int DF = 0xDF, FD = 0xFD;

    /** Every frame the app wrote in the handshake and sync (commands and ACKs) has its length fields and sum right. */
    @Test
    public void appFramesCarryLengthsAndSum() {
        startMainConnected();
        List<byte[]> written = watch.written();
        for (byte[] f : written) {
            String hex = HexUtil.formatHexString(f, true);
            assertEquals(hex, f.length - 4, u16(f, 1));
            assertEquals(hex, sum(f), f[3]);
            if ((f[0] & 0xFF) == DF) {
                assertEquals(hex, f.length - 9, u16(f, 7));
            } else {
                assertEquals(hex, FD, f[0] & 0xFF);
                assertEquals(hex, 10, f.length);
            }
        }
        // the watch's frames of the handshake and sync are each acknowledged with status 0
        for (int[] frame : new int[][]{{0x00, 0x00}, {0x08, 0x00}, {0x02, 0x06}, {0x01, 0x02}, {0x01, 0x03}}) {
            byte[] ack = ack(frame[0], frame[1]);
            assertNotNull(String.format("ACK of %02X/%02X", frame[0], frame[1]), ack);
            assertEquals(0, ack[9]);
        }
    }

    /** A frame longer than MTU - 3 goes out in MTU - 3 byte writes, in order, and the watch gets it whole. */
    @Test
    public void longFrameIsWrittenInMtuChunks() {
        watch.features[6] = (byte) 0xDA; // platform 10: the app stays at MTU 23
        startMainConnected();
        assertEquals(23, MBleManager.getInstance().getPeripheralMtu());
        watch.clearWritten();
        byte[] sos = CommandUtils.sendSosInfo("Emergency Contact", "+44 1234 567890");
        NotifyWriteUtils.getInstance().write(sos);
        await("the frame at the watch", () -> watch.last(0x02, 0x14) != null);
        byte[] frame = watch.last(0x02, 0x14);
        assertEquals(sos.length + 1, frame.length);
        assertEquals(sum(frame), frame[3]);

        List<byte[]> writes = watch.writes(false);
        int first = 0;
        while (first < writes.size() && !((writes.get(first)[0] & 0xFF) == DF && writes.get(first)[4] == 0x02 && writes.get(first)[6] == 0x14)) {
            first++;
        }
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        int[] sizes = {20, 20, frame.length - 40};
        for (int i = 0; i < sizes.length; i++) {
            byte[] piece = writes.get(first + i);
            assertEquals("write " + i, sizes[i], piece.length);
            joined.write(piece, 0, piece.length);
        }
        assertArrayEquals(frame, joined.toByteArray());
    }

    /**
     * A frame arriving in several notifications (split anywhere, after a stray piece that starts no
     * frame) is put together, handled, and answered with its ACK.
     */
    @Test
    public void splitFrameIsReassembled_andAcked() {
        startMainConnected();
        assertEquals(1, AppConfig.getInstance().getDeviceSettingInfo().getHandBright());
        watch.clearWritten();
        byte[] f = settings(0, 5);
        watch.notifyRaw(new byte[]{0x12, 0x34}, Arrays.copyOfRange(f, 0, 3), Arrays.copyOfRange(f, 3, 4),
                Arrays.copyOfRange(f, 4, 17), Arrays.copyOfRange(f, 17, f.length));
        await("the app's ACK", () -> ack(0x02, 0x06) != null);
        assertEquals(0, AppConfig.getInstance().getDeviceSettingInfo().getHandBright());
        assertEquals(5, AppConfig.getInstance().getDeviceSettingInfo().getLanguage());
        byte[] expected = {(byte) FD, 0x00, 0x06, 0, 0x02, (byte) watch.version, 0x06, 0x00, 0x01, 0x00};
        expected[3] = sum(expected);
        assertArrayEquals(expected, ack(0x02, 0x06));
    }

    /** A frame with a wrong sum is answered with status 3 and not handled; the watch's resend is taken. */
    @Test
    public void badSumIsRefused_resendIsTaken() {
        startMainConnected();
        watch.clearWritten();
        byte[] bad = settings(0, 5);
        bad[3]++;
        watch.notifyRaw(bad);
        await("the app's answer", () -> ack(0x02, 0x06) != null);
        assertEquals(3, ack(0x02, 0x06)[9]);
        assertEquals(sum(ack(0x02, 0x06)), ack(0x02, 0x06)[3]);
        StubWatch.pump(200);
        assertEquals("not handled", 1, AppConfig.getInstance().getDeviceSettingInfo().getHandBright());

        watch.clearWritten();
        watch.send(0x02, 0x06, Arrays.copyOfRange(settings(0, 5), 9, 28));
        await("the app's ACK", () -> ack(0x02, 0x06) != null);
        assertEquals(0, ack(0x02, 0x06)[9]);
        assertEquals(0, AppConfig.getInstance().getDeviceSettingInfo().getHandBright());
    }

    /** The watch's settings answer (02/06): hand bright at frame byte 20, language 21, 4 language bytes, realtime sport/health. */
    private byte[] settings(int handBright, int language) {
        byte[] v = new byte[19];
        v[11] = (byte) handBright;
        v[12] = (byte) language;
        Arrays.fill(v, 13, 17, (byte) 0xFF);
        return watch.dataFrame(0x02, 0x06, v);
    }

    /** The app's last ACK of this command and key, or null. */
    private byte[] ack(int cmd, int key) {
        byte[] ack = null;
        for (byte[] f : watch.written()) {
            if ((f[0] & 0xFF) == FD && f.length > 6 && f[4] == cmd && f[6] == key) {
                ack = f;
            }
        }
        return ack;
    }

    private static int u16(byte[] f, int i) {
        return ((f[i] & 0xFF) << 8) | (f[i + 1] & 0xFF);
    }

    private static byte sum(byte[] f) {
        int s = 0;
        for (int i = 0; i < f.length; i++) {
            s += i == 3 ? 0 : f[i];
        }
        return (byte) s;
    }
}
