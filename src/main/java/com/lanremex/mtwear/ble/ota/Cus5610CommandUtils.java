/*
 * Builds OTA control frames: an 11-byte header starting with 0xD5, holding command, protocol
 * version, three parameters, a 16-bit checksum and a 16-bit payload length, then an optional
 * payload. The constants are the command codes and header bytes the OTA write utility uses.
 */
package com.lanremex.mtwear.ble.ota;

public class Cus5610CommandUtils {
    public static final byte DATA_HEADER = (byte) 0xD5;
    public static final byte ERROR_HEADER = (byte) 0xD6;
    public static final int DEVICE_VERSION = 0x01;

    public static final byte FUN_GET_FIRMWARE_OTA_INFO = 0x01; //获取固件信息
    public static final byte FUN_CODE_AREA = 0x04; //代码区信息
    public static final byte FUN_FRAME_TOTAL = 0x0D; //获取升级每帧的总大小（含数据）

    public static final byte FUN_4K_CHECK = 0x02; //全部4K检验
    public static final byte FUN_TOTAL_CHECK = 0x0A; //总文件校验
    public static final byte FUN_REBOOT = 0x0E; //重启
    public static final byte FUN_GET_VERSION = 0x0F; //获取版本

    public static final byte FUN_GET_MTU = 0x0B; //返回mtu值
    public static final byte FUN_SET_PACKAGE = 0x0C; //APP以包为单位发送数据

    public static final byte FUN_PARTITION_DIST = 0x03; //分区分布
    public static final byte FUN_AUDIO_FILE_AREA = 0x05; //语言包区
    public static final byte FUN_CHARACTER_AREA = 0x06; //字库区
    public static final byte FUN_PIC_AREA = 0x07; // 自定义图库区
    public static final byte FUN_DEFAULT_PARAM_AREA = 0x08; // 默认参数区
    public static final byte FUN_DIAL_AREA = 0x09;  //表盘区

    /**
     * 控制命令
     */
    public static byte[] generalSendBytes(byte command, int parameter1, int parameter2, int parameter3, byte[] parameter4) {

        // A null parameter4 means no payload and a length field of 0.
        int length = 0;
        if (parameter4 != null) {
            length = parameter4.length;
        }
        int BASE_LENGTH = 11;
        byte[] send = new byte[BASE_LENGTH + length];
        send[0] = DATA_HEADER;
        send[1] = command;
        send[2] = DEVICE_VERSION;
        // Only the low byte of parameter1 and parameter3 is kept; parameter2 is stored big-endian
        // in two bytes.
        send[3] = (byte) parameter1;
        send[4] = (byte) (parameter2 >> 8);
        send[5] = (byte) (parameter2 & 0xff);
        send[6] = (byte) (parameter3 & 0xff);
        send[9] = (byte) (length >> 8);
        send[10] = (byte) (length & 0xff);
        // The checksum covers all 11 header bytes while bytes 7 and 8 are still zero, plus every
        // payload byte, and keeps its low 16 bits big-endian. Example: command 0x0F, parameters 0,
        // no payload gives 0xD5+0x0F+0x01 = 0xE5, so bytes 7-8 are 00 E5.
        int checksum = 0;
        for (int i = 0; i < BASE_LENGTH; i++) {
            checksum += (send[i] & 0xff);
        }
        if (parameter4 != null) {
            for (int i = 0; i < length; i++) {
                checksum += (parameter4[i] & 0xff);
            }
        }
        //第7-8字节为校验和
        send[7] = (byte) (checksum >> 8);
        send[8] = (byte) (checksum & 0xff);

        if (parameter4 != null) {
            //第11字节开始是帧数据
            System.arraycopy(parameter4, 0, send, BASE_LENGTH, parameter4.length);
        }
        return send;
    }
}
