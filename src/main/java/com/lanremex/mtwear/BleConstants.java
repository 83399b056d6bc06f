/*
 * Holds the Bluetooth LE service and characteristic UUIDs the app uses, as strings grouped by
 * service: control write/notify, transit-code and payment notify channels, battery level, device
 * name, and firmware-update (OTA) sets. The three OTA_* fields without a suffix are not final and
 * start out equal to the OTAServerUuid5610 trio. Any code can reassign them at runtime, so readers
 * see whichever set was last stored.
 */
package com.lanremex.mtwear;

public class BleConstants {
	//控制服务
	public static final String SERVICE_UUID="000018ac-0000-1000-8000-00805f9b34fb";
	//发送数据的uuid
	public static final String CHARACTERISTIC_WRITE_UUID ="00002aad-0000-1000-8000-00805f9b34fb";
	//接收数据的uuid
	public static final String CHARACTERISTIC_NOTIFY_UUID="00002aac-0000-1000-8000-00805f9b34fb";

	//乘车码服务
	public static final String BUS_CODE_SERVICE_UUID = "00003803-0000-1000-8000-00805f9b34fb";
	public static final String BUS_CODE_NOTIFY_UUID ="00004a03-0000-1000-8000-00805f9b34fb";
	public static final String ZFB_PAY_SERVICE_UUID = "00003802-0000-1000-8000-00805f9b34fb";
	/**
	 * Hex letters are in mixed case across these strings (4A02 here, 4a03 above); a raw String
	 * comparison is case-sensitive, while java.util.UUID.fromString accepts either case.
	 */
	public static final String ZFB_PAY_NOTIFY_UUID ="00004A02-0000-1000-8000-00805f9b34fb";

	public static final String WX_PAY_SERVICE_UUID = "cc353442-be58-4ea2-876e-11d8d6976366";
	public static final String WX_PAY_NOTIFY_UUID ="8bfb53d6-0000-0000-0000-004c0048005a";
	public static final String WX_PAY_WRITE_UUID = "53d19001-0000-0000-0000-004c0048005a";


	//电池服务
	public static final String BATTERY_SERVICE_UUID="0000180F-0000-1000-8000-00805F9B34FB";
	//特征值 电池电量
	public static final String BATTERY_CHARACTERISTIC_UUID="00002a19-0000-1000-8000-00805F9B34FB";

	//设备名称服务
	public static final String NAME_SERVICE_UUID="00001800-0000-1000-8000-00805F9B34FB";
	//特征值获取名字
	public static final String NAME_CHARACTERISTIC_UUID="00002a00-0000-1000-8000-00805F9B34FB";


	//升级使用的特征和服务UUID
	public static final String OTA_SERVICE_UUID_ELSE="000018A8-0000-1000-8000-00805F9B34FB";
	public static final String OTA_WRITE_UUID_ELSE="00002AA9-0000-1000-8000-00805F9B34FB";
	public static final String OTA_CHARACTERISTIC_UUID_ELSE="00002AA8-0000-1000-8000-00805F9B34FB";
	/**
	 * These are non-final and so can be assigned at runtime; their values are the same strings as
	 * the _ELSE constants above, not the OTA_*_5610 ones below.
	 */
	public static String OTAServerUuid5610="000018A8-0000-1000-8000-00805F9B34FB";
	public static String OTAWriteUuid5610="00002AA9-0000-1000-8000-00805F9B34FB";
	public static String OTANotifyUuid5610="00002AA8-0000-1000-8000-00805F9B34FB";
	public static final String OTA_SERVICE_UUID_5610="00001106-0000-1000-8000-00805F9B34FB";
	public static final String OTA_WRITE_UUID_5610="00001108-0000-1000-8000-00805F9B34FB";
	public static final String OTA_CHARACTERISTIC_UUID_5610="00001107-0000-1000-8000-00805F9B34FB";
	public static String OTA_SERVICE_UUID=OTAServerUuid5610;
	public static String OTA_WRITE_UUID=OTAWriteUuid5610;
	public static String OTA_CHARACTERISTIC_UUID=OTANotifyUuid5610;

	/**
	 * These are fragments in colon-separated hex-pair form, the notation Android uses for
	 * Bluetooth address strings.
	 */
	public static final String SCANBYTES_DFU = ":56:10";
	public static final String SCAN_BYTES = ":56:78";


}
