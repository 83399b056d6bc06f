/*
 * Turns a raw BLE protocol frame into a short readable label for logging. getProtocol first checks
 * the frame's length and first byte. It answers a marker string for rejected frames and "ACK" for
 * acknowledgement frames. Otherwise it reads the main command from byte index 4 and the
 * sub-command from byte index 6, and a chain of main-command branches tests the sub-command
 * against the KEY_SETTING_ constants or inline byte literals to pick the label. A pair without a
 * branch, or a caught exception, yields an empty string, and the class keeps no state, so calls
 * may come in any order.
 */
package com.lanremex.mtwear.ble.utils;

/**
 * 根据协议帧的主命令(第 5 字节)和子命令(第 7 字节)返回可读的日志描述
 */


public class ProtocolLog {
    /**
     * Sub-command values compared with byte index 6 of a frame, each named after its hex value;
     * one value can carry a different meaning under each main command. All lie in 0x00 to 0x43, so
     * each widens to the same non-negative int that the masked sub-command holds, which is what
     * lets the int-to-byte equality tests match.
     */
    public static final byte KEY_SETTING_ZERO = (byte) 0x00;
    public static final byte KEY_SETTING_01 = (byte) 0x01;
    public static final byte KEY_SETTING_02 = (byte) 0x02;
    public static final byte KEY_SETTING_03 = (byte) 0x03;

    public static final byte KEY_SETTING_04 = (byte) 0x04;
    public static final byte KEY_SETTING_05 = (byte) 0x05;
    public static final byte KEY_SETTING_06 = (byte) 0x06;
    public static final byte KEY_SETTING_07 = (byte) 0x07;
    public static final byte KEY_SETTING_08 = (byte) 0x08;
    public static final byte KEY_SETTING_09 = (byte) 0x09;

    public static final byte KEY_SETTING_0C = (byte) 0x0c;
    public static final byte KEY_SETTING_0D = (byte) 0x0d;

    public static final byte KEY_SETTING_0F = (byte) 0x0f;
    public static final byte KEY_SETTING_10 = (byte) 0x10;
    public static final byte KEY_SETTING_12 = (byte) 0x12;
    public static final byte KEY_SETTING_15 = (byte) 0x15;
    public static final byte KEY_SETTING_17 = (byte) 0x17;
    public static final byte KEY_SETTING_18 = (byte) 0x18;
    public static final byte KEY_SETTING_19 = (byte) 0x19;
    public static final byte KEY_SETTING_1A = (byte) 0x1a;
    public static final byte KEY_SETTING_1B = (byte) 0x1b;
    public static final byte KEY_SETTING_1C = (byte) 0x1c;
    public static final byte KEY_SETTING_1D = (byte) 0x1d;
    public static final byte KEY_SETTING_1E = (byte) 0x1e;
    public static final byte KEY_SETTING_1F = (byte) 0x1f;
    public static final byte KEY_SETTING_20 = (byte) 0x20;
    public static final byte KEY_SETTING_2A = (byte) 0x2a;
    public static final byte KEY_SETTING_2C = (byte) 0x2c;
    public static final byte KEY_SETTING_2D = (byte) 0x2d;
    public static final byte KEY_SETTING_2E = (byte) 0x2e;
    public static final byte KEY_SETTING_2F = (byte) 0x2f;
    public static final byte KEY_SETTING_30 = (byte) 0x30;
    public static final byte KEY_SETTING_31 = (byte) 0x31;
    public static final byte KEY_SETTING_34 = (byte) 0x34;
    public static final byte KEY_SETTING_35 = (byte) 0x35;
    public static final byte KEY_SETTING_37 = (byte) 0x37;
    public static final byte KEY_SETTING_38 = (byte) 0x38;
    public static final byte KEY_SETTING_43 = (byte) 0x43;

    /**
     * Returns a label for logging only: "" for a null frame or an unlisted command pair, ":|" for
     * a frame that fails the length or header check, and "ACK" for an acknowledgement. Example: a
     * frame DF, three bytes of any value, 02, any byte, 08 gives mainTag 2 and subTag 8, which
     * selects the system-time sync label.
     */
    public static String getProtocol(byte[] value) {
        // Null gets the same empty string as an unknown command, so a log line cannot tell the two
        // apart.
        if (value == null) {
            return "";
        }
        try {
            // Seven bytes is the minimum because the sub-command sits at index 6; shorter frames
            // are rejected before any index is read.
            if (value.length < 7) {
                return ":|";
            }
            // Masking with 0xFF turns the signed byte into 0 to 255: 0xDF is stored as -33 and
            // 0xFD as -3, so comparing the raw byte with these int literals would never match.
            if ((value[0] & 0xFF) != 0xDF && (value[0] & 0xFF) != 0xFD) {
                return ":|";
            }

            // Frames headed by 0xFD are reported as acknowledgements without their command bytes
            // being read.
            if ((value[0] & 0xFF) == 0xFD) {
                return "ACK";
            }

            // Both tags are masked to 0 to 255 so the later equality tests compare unsigned
            // values, matching how the constants are written.
            int mainTag = (value[4] & 0xFF);
            int subTag = (value[6] & 0xFF);

            // Each main command has its own branch; a sub-command that none of its tests matches
            // leaves the chain and reaches the final empty-string return, without trying any other
            // main command.
            if (mainTag == 0x00) {
                if (subTag == KEY_SETTING_ZERO) {
                    return "标志位";
                }
            } else if (mainTag == 0x01) {
                if (subTag == KEY_SETTING_ZERO) {
                    return "APP请求同步所有数据";
                }
                if (subTag == KEY_SETTING_01) {
                    return "APP请求同步当日数据";
                }
                if (subTag == KEY_SETTING_02) {
                    return "设备开始同步数据";
                }
                if (subTag == KEY_SETTING_03) {
                    return "设备结束同步数据";
                }
                if (subTag == KEY_SETTING_04) {
                    return "APP下发需要同步的数据类型";
                }
            } else if (mainTag == 0x02) {
                // Settings and requests; request and report pairs use adjacent sub-commands here,
                // for example 0x2E for the app's request and 0x2F for the device's report, and
                // likewise 0x30/0x31 and 0x34/0x35.
                if (subTag == KEY_SETTING_02) {
                    return "实时运动";
                }
                if (subTag == KEY_SETTING_03) {
                    return "实时健康 0:关闭 1：开启";
                }
                if (subTag == KEY_SETTING_04) {
                    return "用户信息";
                }
                if (subTag == KEY_SETTING_05) {
                    return "目标步数";
                }
                if (subTag == KEY_SETTING_06) {
                    return "获取设备设置信息";
                }
                if (subTag == KEY_SETTING_08) {
                    return "同步系统时间";
                }
                if (subTag == KEY_SETTING_09) {
                    return "恢复出厂设置";
                }
                if (subTag == KEY_SETTING_12) {
                    return "单位转换";
                }
                if (subTag == KEY_SETTING_17) {
                    return "请求设备信息";
                }
                if (subTag == KEY_SETTING_20) {
                    return "设置用户名";
                }
                if (subTag == KEY_SETTING_2E) {
                    return "APP请求字串社交二维码类型支持";
                }
                if (subTag == KEY_SETTING_2F) {
                    return "设备上报字串社交二维码类型支持";
                }
                if (subTag == KEY_SETTING_30) {
                    return "APP请求字串收款码类型支持";
                }
                if (subTag == KEY_SETTING_31) {
                    return "设备上报字串收款码类型支持";
                }
                if (subTag == KEY_SETTING_34) {
                    return "APP请求全天勿扰是否开启";
                }
                if (subTag == KEY_SETTING_35) {
                    return "设备上报全天勿扰是否开启";
                }
                if (subTag == KEY_SETTING_37) {
                    return "APP请求全天抬手亮屏是否开启";
                }
                if (subTag == KEY_SETTING_38) {
                    return "全天抬手亮屏是否开启";
                }
            } else if (mainTag == 0x03) {
                // Health measurement results; 0x0F here is a heart-rate measurement state, while
                // under main command 0x04 the same 0x0F labels sport data, so a sub-command only
                // has meaning together with its main command.
                if (subTag == KEY_SETTING_ZERO) {
                    return "心率数据";
                }
                if (subTag == KEY_SETTING_01) {
                    return "血压数据";
                }
                if (subTag == KEY_SETTING_02) {
                    return "血氧数据";
                }
                if (subTag == KEY_SETTING_08) {
                    return "APP请求心率过高过低提醒阈值";
                }
                if (subTag == KEY_SETTING_09) {
                    return "设备上报心率过高过低提醒阈值";
                }
                if (subTag == KEY_SETTING_0F) {
                    return "设备上报心率的测量状态";
                }
                if (subTag == KEY_SETTING_2A) {
                    return "设备上报实时测量值1:心率 2:血氧";
                }
            } else if (mainTag == 0x04) {
                // Step, sport-linkage, sleep and algorithm messages; sub-commands are not
                // contiguous, so values such as 0x02 under this main command fall through to the
                // empty-string return.
                if (subTag == KEY_SETTING_ZERO) {
                    return "当日计步总数据";
                }
                if (subTag == KEY_SETTING_01) {
                    return "设备完整计步数据";
                }
                if (subTag == KEY_SETTING_0C) {
                    return "手环上报当前支持的运动（运动联动）";
                }
                if (subTag == KEY_SETTING_0D) {
                    return "App下发当前运动状态（运动联动）";
                }
                if (subTag == KEY_SETTING_0F) {
                    return "手环上报当前运动数据（运动联动）";
                }
                if (subTag == KEY_SETTING_10) {
                    return "5610平台算法历史睡眠结果数据格式";
                }
                if (subTag == KEY_SETTING_15) {
                    return "APP请求当前支持的运动（运动联动）";
                }
                if (subTag == KEY_SETTING_19) {
                    return "app下发算法key值";
                }
                if (subTag == KEY_SETTING_1D) {
                    return "App请求此运动是否是GPS运动（运动联动）";
                }
                if (subTag == KEY_SETTING_20) {
                    return "设备上报当前GPS运动状态（运动联动）";
                }
            } else if (mainTag == 0x05) {
                // Sub-commands 0x00 and 0x02 both return the current-day weather label.
                if (subTag == KEY_SETTING_ZERO) {
                    return "当天天气";
                }
                if (subTag == KEY_SETTING_01) {
                    return "天气预报";
                }
                if (subTag == KEY_SETTING_02) {
                    return "当天天气";
                }
                // The inline (byte) literal compares exactly like a named constant, since the
                // value is below 0x80 and widens to the same int.
                if (subTag == (byte) 0x05) {
                    return "手环主动请求当天天气";
                }
            } else if (mainTag == 0x06) {
                // The tests are not in numeric order; order does not affect the result because
                // each value returns at its first match.
                if (subTag == (byte) 0x00) {
                    return "找手表";
                }
                if (subTag == (byte) 0x04) {
                    return "请求设备心率数据";
                }
                if (subTag == (byte) 0x01) {
                    return "拍照就绪";
                }
                if (subTag == (byte) 0x02) {
                    return "拍照完成";
                }
                if (subTag == (byte) 0x03) {
                    return "拍照退出";
                }
            } else if (mainTag == 0x07) {
                // Under 0x07 only sub-command 0x03 has a label, and it is the same text as 0x06
                // with sub-command 0x03.
                if (subTag == KEY_SETTING_03) {
                    return "拍照退出";
                }
            } else if (mainTag == 0x08) {
                if (subTag == KEY_SETTING_ZERO) {
                    return "绑定设备";
                }
                if (subTag == KEY_SETTING_01) {
                    return "解绑设备";
                }
            } else if (mainTag == 0x09) {
                if (subTag == KEY_SETTING_ZERO) {
                    return "APP端下发时区";
                }
            } else if (mainTag == 0x0b) {
                // Watch-face messages; sub-commands 0x02, 0x03 and 0x06 to 0x08 have no branch and
                // give an empty string.
                if (subTag == KEY_SETTING_01) {
                    return "APP请求设备表盘信息";
                }
                if (subTag == KEY_SETTING_04) {
                    return "APP请求设备自定义表盘信息";
                }
                if (subTag == KEY_SETTING_05) {
                    return "自定义表盘详细信息";
                }
                if (subTag == KEY_SETTING_09) {
                    return "设备回复表盘信息-新";
                }
            } else if (mainTag == 0x0c) {
                if (subTag == KEY_SETTING_ZERO) {
                    return "APP请求设备唯一标识码";
                }

            } else if (mainTag == 0x0e) {
                if (subTag == KEY_SETTING_ZERO) {
                    return "APP端下发来电信息";
                }

            } else if (mainTag == 0x11) {
                // Battery and power-saving messages; sub-commands 0x01 and 0x02 return the same
                // power-saving request label.
                if (subTag == KEY_SETTING_ZERO) {
                    return "APP请求获取设备电量";
                }
                if (subTag == KEY_SETTING_01) {
                    return "APP请求省电模式是否开启";
                }
                if (subTag == KEY_SETTING_02) {
                    return "APP请求省电模式是否开启";
                }
                if (subTag == KEY_SETTING_03) {
                    return "设备上报省电模式是否开启";
                }
                if (subTag == KEY_SETTING_05) {
                    return "设备主动上报充电状态";
                }
            } else if (mainTag == 0x14) {
                if (subTag == KEY_SETTING_ZERO) {
                    return "产品标识";
                }

            } else if (mainTag == 0x15) {
                if (subTag == KEY_SETTING_ZERO) {
                    return "通讯录数量核实";
                }

            } else if (mainTag == 0x18) {
                // Device-initiated GPS requests; sub-command 0x00 has no branch here and yields an
                // empty string.
                if (subTag == KEY_SETTING_01) {
                    return "设备请求当前GPS地址";
                }
                if (subTag == KEY_SETTING_06) {
                    return "GPS辅助数据请求";
                }
                if (subTag == KEY_SETTING_07) {
                    return "GPS星历请求";
                }
            } else if (mainTag == 0x19) {
                if (subTag == KEY_SETTING_ZERO) {
                    return "APP请求获取设备女性健康";
                }

            } else if (mainTag == 0x20) {
                if (subTag == KEY_SETTING_01) {
                    return "APP请求手环升级信息";
                }
            } else if (mainTag == 0x22) {
                if (subTag == KEY_SETTING_ZERO) {
                    return "喝水提醒";
                }
            } else if (mainTag == 0x27) {
                if (subTag == KEY_SETTING_06) {
                    return "App请求设备支持最大MTU";
                }

            } else if (mainTag == 0x2b) {
                if (subTag == KEY_SETTING_01) {
                    return "APP下发视频流传输开启指令";
                }

            }
        } catch (Exception e) {
            // Any exception is printed and then falls through to the empty-string return, so the
            // method returns a string instead of throwing to its caller.
            e.printStackTrace();
        }
        // Reached for every main and sub pair without a branch, including main commands with no
        // branch at all, such as 0x0a.
        return "";
    }

}
