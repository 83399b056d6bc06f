package com.lanremex.mtwear.rules;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.ota.OTAUtils;
import com.lanremex.mtwear.ble.utils.HexUtil;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.stub.StubWatch;

import org.junit.Test;

import java.util.List;

/**
 * A file (here a picture, main 2 / second 1) as OTAUtils frames it on the OTA service:
 * {@code D5 2 1 01 00 06 packetLen(2) fileLen(4)}, groups of {@code D6 data} packets of the
 * packet length each closed by {@code D5 2 1 02 00 01 crc8}, then {@code D5 2 1 03 00 01 crc8(file)}.
 * The stand-in watch asks for groups of 10 packets and answers a CRC that does not match with status 1.
 */
public class FileTransferRulesTest extends WatchRulesBase {

    /** 20 full packets and a short one: groups of 10, 10 and 1 (243 data bytes a packet at MTU 247). */
    private static final int SIZE = 20 * 243 + 100;

    private int finished, failed;

    @Test
    public void fileGoesOutInMtuPacketsAndCrcGroups() {
        startMainConnected();
        byte[] file = send(SIZE);
        await("the transfer", () -> finished + failed > 0);
        assertEquals("finished", 1, finished);
        assertArrayEquals("the file whole and in order", file, watch.file(2, 1));

        List<byte[]> writes = watch.writes(true);
        int packet = MBleManager.getInstance().getPeripheralMtu() - 3;
        assertEquals(244, packet);
        assertArrayEquals(new byte[]{(byte) 0xD5, 2, 1, 1, 0, 6, 0, (byte) 244, 0, 0, (byte) (SIZE >> 8), (byte) SIZE}, writes.get(0));
        int i = 1, n = 0;
        for (int group : new int[]{10, 10, 1}) {
            for (int p = 0; p < group; p++, i++) {
                byte[] b = writes.get(i);
                assertEquals("packet header", (byte) 0xD6, b[0]);
                assertEquals("packet " + ++n + " length", n == 21 ? 101 : packet, b.length);
            }
            assertCrcFrame(writes.get(i++), 2);
        }
        assertCrcFrame(writes.get(i++), 3);
        assertEquals("nothing after the file's CRC (a picture needs no restart)", i, writes.size());
    }

    /** A packet lost on the way: the watch refuses its group; the transfer fails at once and the command link comes back. */
    @Test
    public void refusedGroupFailsTheTransfer() {
        startMainConnected();
        watch.losePacket = 15;
        send(SIZE);
        await("the transfer", () -> finished + failed > 0);
        StubWatch.pump(3000);
        assertEquals("failed", 1, failed);
        assertEquals(0, finished);
        assertNull(watch.file(2, 1));
        List<byte[]> writes = watch.writes(true);
        assertEquals("the start, two groups of 10 with their CRC, nothing after the refused one", 1 + 2 * 11, writes.size());
        assertCrcFrame(writes.get(writes.size() - 1), 2);
        assertFalse(NotifyWriteUtils.getInstance().isOTA());
        await("the app asking the watch's features again", () -> !watch.frames(0x00, 0x00).isEmpty());
    }

    /** Starts the transfer as the picture screens do; returns the file. */
    private byte[] send(int size) {
        byte[] file = new byte[size];
        for (int i = 0; i < size; i++) {
            file[i] = (byte) (i * 7 + i / 251);
        }
        watch.clearWritten();
        new OTAUtils(main, (byte) 2, (byte) 1, file, "", false).setCallback(new OTAUtils.Callback() {
            @Override
            public void progress(int progress) {
            }

            @Override
            public void OTAError() {
                failed++;
            }

            @Override
            public void OTAFinish() {
                finished++;
            }
        });
        return file;
    }

    private static void assertCrcFrame(byte[] f, int step) {
        String hex = HexUtil.formatHexString(f, true);
        assertEquals(hex, 7, f.length);
        assertArrayEquals(hex, new byte[]{(byte) 0xD5, 2, 1, (byte) step, 0, 1}, java.util.Arrays.copyOf(f, 6));
    }
}
