package com.lanremex.mtwear.ble.ota;

/**
 * Command frames of the file transfer on the OTA service (BleConstants.OTA_SERVICE_UUID, write
 * OTA_WRITE_UUID, replies on OTA_CHARACTERISTIC_UUID):
 * {@code D5 | main | second | step | len_hi len_lo | payload}. main/second name the file (1 firmware
 * part, 2 picture/dial, 4 contacts, 5 market dial; second = sub type or part). Data packets are
 * {@code D6 | data} and are built by the sender. The watch answers steps 1-3 with
 * {@code D5 | main | second | step | status [| payload]} (status 0 = accepted), see
 * OTANotifyWriteUtils.
 */
public class OTACommandUtils {

    public static final byte COMMAND_HEADER = (byte) 0xD5;
    public static final byte DATA_HEADER = (byte) 0xD6;

    public static final byte STEP_START = 0x01;
    public static final byte STEP_GROUP_CRC = 0x02;
    public static final byte STEP_FILE_CRC = 0x03;
    public static final byte STEP_REBOOT = 0x04;

    private OTACommandUtils() {
    }

    private static byte[] frame(byte mainCommandId, byte secondCommandId, byte step, byte[] payload) {
        byte[] bytes = new byte[6 + payload.length];
        bytes[0] = COMMAND_HEADER;
        bytes[1] = mainCommandId;
        bytes[2] = secondCommandId;
        bytes[3] = step;
        bytes[4] = (byte) (payload.length >> 8);
        bytes[5] = (byte) payload.length;
        System.arraycopy(payload, 0, bytes, 6, payload.length);
        return bytes;
    }

    /**
     * Announces a file: payload = largest write the phone can make (2 bytes) and file length
     * (4 bytes), big-endian.
     */
    public static byte[] startOTA(byte mainCommandId, byte secondCommandId, byte step, int packetLength, int fileLength) {
        return frame(mainCommandId, secondCommandId, step, new byte[]{
                (byte) (packetLength >> 8), (byte) packetLength,
                (byte) (fileLength >> 24), (byte) (fileLength >> 16), (byte) (fileLength >> 8), (byte) fileLength});
    }

    /**
     * CRC-8 (polynomial 0x31, initial 0) of the packet data just sent (step 2, one group) or of
     * the whole file (step 3).
     */
    public static byte[] getCRCBytes(byte mainCommandId, byte secondCommandId, byte step, byte crc) {
        return frame(mainCommandId, secondCommandId, step, new byte[]{crc});
    }

    /**
     * Asks the watch to restart into the new firmware; it sends no answer.
     */
    public static byte[] rebootDevice(byte mainCommandId, byte secondCommandId) {
        return frame(mainCommandId, secondCommandId, STEP_REBOOT, new byte[0]);
    }
}
