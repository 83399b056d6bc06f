/*
 * Interprets NFC frames received from the watch, with the command byte selecting the handling. A
 * card-info frame is decoded and reconciled with the stored cards for the logged-in user and
 * current device. Status frames are forwarded as NFCEvents. A start/data/finish sequence uploads a
 * card in chunks, which build up in two static lists between start and finish. The finish frame
 * assembles them into the pending card bean held by AppConfig, saves it and clears the lists.
 * Results reach the UI through EventBus posts.
 */
package com.lanremex.mtwear.ble.utils;

import com.google.firebase.crashlytics.buildtools.reloc.org.apache.commons.io.output.ByteArrayOutputStream;
import com.brirolor.database.bean.NFCCardBeanTb;
import com.brirolor.database.converter.bean.NFCAreaData;
import com.brirolor.database.converter.bean.NFCData;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.bean.NFCDeviceInfo;
import com.lanremex.mtwear.event.NFCEvent;
import com.lanremex.mtwear.function.nfc.adapter.NFCDataComparator;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.ByteUtils;
import com.lanremex.mtwear.utils.JsonUtils;
import com.ys.module.log.LogUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NFCDataUtils {


    /**
     * Chunk buffers shared across calls, one for simulated-card chunks and one for blank-card
     * chunks. Start and finish frames clear both, and clearReadCache empties them from outside.
     */
    private static List<NFCData> simNfcDatas = new ArrayList<>();
    private static List<NFCData> blankNfcDatas = new ArrayList<>();


    public static void handelData(byte[] data) {
        // The command byte sits at index 6 and the payload starts at index 9. Requiring 10 bytes
        // guarantees deviceData holds at least one byte, so the deviceData[0] reads below are in
        // range.
        if (data == null || data.length < 10) {
            return;
        }
        byte commandKey = data[6];
        byte[] deviceData = new byte[data.length - 9];
        System.arraycopy(data, 9, deviceData, 0, data.length - 9);
        switch (commandKey) {
            case CommandUtils.KEY_NFC_GET_INFO://NFC卡片功能信息
                if (deviceData.length < 2) {
                    break;
                }
                NFCDeviceInfo nfcDeviceInfo = new NFCDeviceInfo();
                int number = deviceData[0] & 0xff;
                int scnumber = deviceData[1] & 0xff;
                List<String> cardIds = new ArrayList<>();
                // data.length - 11 equals deviceData.length - 2, so cardBytes is everything after
                // the two count bytes.
                byte[] cardBytes = ByteUtils.subBytes(deviceData, 2, data.length - 11);
                // The body must hold scnumber 4-byte card ids, a 4-byte default id and a
                // style-count byte. E.g. scnumber 2 needs 13 bytes: ids at 0-7, default id at
                // 8-11, count at 12. A short frame breaks out without saving or posting anything.
                if (cardBytes == null || cardBytes.length < scnumber * 4 + 5) {
                    break;
                }
                for (int i = 0; i < scnumber; i++) {
                    byte[] iDBytes = ByteUtils.subBytes(cardBytes, i * 4, 4);
                    cardIds.add(HexUtil.formatHexString(iDBytes, false));
                }


                byte[] defCardIdBytes = ByteUtils.subBytes(cardBytes, scnumber * 4, 4);
                String defCardId = HexUtil.formatHexString(defCardIdBytes, false);

                if (defCardId == null) {
                    defCardId = "";
                }

                // scnumber * 4 + 4 is the byte right after the default card id, and the style ids
                // start one byte later.
                int styleCount = cardBytes[scnumber * 4 + 5 - 1] & 0xff;
                List<String> styleIds = new ArrayList<>();

                byte[] styleBytes = ByteUtils.subBytes(cardBytes, scnumber * 4 + 5, cardBytes.length - (scnumber * 4 + 5));
                if (styleBytes == null || styleBytes.length < styleCount * 4) {
                    break;
                }
                for (int i = 0; i < styleCount; i++) {
                    byte[] styleIdBytes = ByteUtils.subBytes(styleBytes, i * 4, 4);
                    styleIds.add(HexUtil.formatHexString(styleIdBytes, false));
                }

                nfcDeviceInfo.setNum(number);
                nfcDeviceInfo.setScnumber(scnumber);
                nfcDeviceInfo.setCardIds(cardIds);
                nfcDeviceInfo.setDefCardId(defCardId);
                nfcDeviceInfo.setStyleCount(styleCount);
                nfcDeviceInfo.setStyleIds(styleIds);
                SpUtils.saveJsonData("nfc_fun_info", nfcDeviceInfo);

                LogUtils.e("NFC卡片功能信息===" + JsonUtils.toJson(nfcDeviceInfo));


                String uid = AppConfig.getInstance().getLoginInfo().getUid();
                String mac = MBleManager.getInstance().getDeviceAddress();
                int cardIdsSize = nfcDeviceInfo.getCardIds().size();
                // With no cards on the device, the cached list is emptied but the database is not
                // touched.
                if (cardIdsSize > 0) {
                    List<NFCCardBeanTb> dbCards = DataManagerFactory.getInstance().getNfcCardBeanManager().queryByUserId(uid, mac);

                    LogUtils.e(cardIdsSize + "====" + dbCards.size() + "==NFC卡片功能信息=dbCards==" + JsonUtils.toJson(dbCards));

                    // Stored cards are indexed by card uid so each reported id finds its local
                    // record, which keeps its name, type and style.
                    Map<String, NFCCardBeanTb> nfcCardBeanTbMap = new HashMap<>();
                    if (dbCards != null) {
                        for (NFCCardBeanTb nfcCardBeanTb : dbCards) {
                            nfcCardBeanTbMap.put(nfcCardBeanTb.getUid(), nfcCardBeanTb);
                        }
                    }
                    List<NFCCardBeanTb> newDbCards = new ArrayList<>();
                    for (String s : nfcDeviceInfo.getCardIds()) {
                        NFCCardBeanTb tb = nfcCardBeanTbMap.get(s);
                        // An id with no local record was added on the watch. It gets an empty
                        // name, type 2 and the first reported style, or "00000001" when the device
                        // lists none.
                        if (tb == null) {
                            //设备新增的
                            tb = new NFCCardBeanTb();
                            tb.setUserId(uid);
                            tb.setMac(mac);
                            tb.setUid(s);
                            tb.setName("");
                            tb.setDefualtCard(defCardId.equals(s));
                            tb.setType(2);
                            tb.setCreateTime(System.currentTimeMillis());
                            tb.setStyle(styleIds.size() > 0 ? styleIds.get(0) : "00000001");
                        }
                        if (tb != null) {
                            // The default flag is recomputed for every card, so a default chosen
                            // on the watch overrides the stored one.
                            tb.setDefualtCard(defCardId.equals(s));
                            newDbCards.add(tb);
                        }

                    }
                    LogUtils.e(newDbCards.size() + "===NFC卡片功能信息=newDbCards==" + JsonUtils.toJson(newDbCards));
                    // Only cards the device reports go into the saved list and the AppConfig
                    // cache, in the device's order.
                    DataManagerFactory.getInstance().getNfcCardBeanManager().saveOrUpdate(newDbCards);
                    AppConfig.getInstance().setNfcCardBeanTbs(newDbCards);
                } else {
                    AppConfig.getInstance().setNfcCardBeanTbs(new ArrayList<>());
                }


                // Posted after the database and AppConfig are updated, so subscribers see the
                // reconciled card list.
                EventBus.getDefault().post(nfcDeviceInfo);
                break;
            case CommandUtils.KEY_NFC_UP_SIM_STATUS://设备上报模拟卡状态
                int simCardAddState = deviceData[0] & 0xff;
                EventBus.getDefault().post(new NFCEvent(NFCEvent.TYPE_SIM_CARD_STATUS, simCardAddState));
                LogUtils.e("设备上报模拟卡状态=======" + simCardAddState);
                break;

            case CommandUtils.KEY_NFC_START_UP_DATA://设备开始上报卡片数据
                int value = deviceData[0] & 0xff;
                // Starts a new upload session, discarding chunks left from an earlier unfinished
                // one.
                simNfcDatas.clear();
                blankNfcDatas.clear();
                EventBus.getDefault().post(new NFCEvent(NFCEvent.NFC_START_UP_DATA, value));
                LogUtils.e("设备开始上报卡片数据=======");
                break;
            case CommandUtils.KEY_NFC_FINISH_UP_DATA://设备结束上报卡片数据
                int endType = deviceData[0] & 0xff;
                // The pending card bean in AppConfig picks the buffer: type 1 reads simulated-card
                // chunks, type 2 blank-card chunks. Without a pending bean nothing is saved and
                // the event carries a null bean.
                NFCCardBeanTb trueBean = AppConfig.getInstance().getNfcCardBean();
                LogUtils.e("临时卡片=======" + JsonUtils.toJson(trueBean));
                NFCCardBeanTb dbBean = null;
                if (trueBean != null) {
                    if (trueBean.getType() == 1) {
                        dbBean = onSaveNfcDatatoDB(simNfcDatas);
                    }
                    if (trueBean.getType() == 2) {
                        dbBean = onSaveNfcDatatoDB(blankNfcDatas);
                        // No blank-card chunks arrived, so the card list is requested again from
                        // the watch.
                        if (blankNfcDatas.size() == 0) {
                            NotifyWriteUtils.getInstance().write(CommandUtils.requestNFCCardInfo());
                        }
                    }
                }
                // Both buffers are cleared whatever the type, so the next session starts empty.
                simNfcDatas.clear();
                blankNfcDatas.clear();
                EventBus.getDefault().post(new NFCEvent(NFCEvent.NFC_FINISH_UP_DATA, endType, dbBean));
                LogUtils.e("设备结束上报卡片数据=======" + JsonUtils.toJson(dbBean));
                break;
            case CommandUtils.KEY_NFC_UP_SIM_DATA://设备上报模拟卡数据
                if (deviceData.length < 2) {
                    break;
                }
                byte mType = deviceData[0];
                byte mNum = deviceData[1];
                // The chunk body is everything after the type and sequence bytes. Type 1 chunks
                // carry card info and type 2 card data, as split in onSaveNfcDatatoDB.
                byte[] mNfcData = new byte[data.length - 11];
                System.arraycopy(deviceData, 2, mNfcData, 0, data.length - 11);

                NFCData nfcData = new NFCData();
                nfcData.setType(mType);
                nfcData.setNum(mNum);
                nfcData.setData(mNfcData);
                simNfcDatas.add(nfcData);
                LogUtils.e("设备上报模拟卡数据=======" + JsonUtils.toJson(nfcData));
                EventBus.getDefault().post(new NFCEvent(NFCEvent.TYPE_SIM_DATA, nfcData));
                break;
            case CommandUtils.KEY_NFC_UP_BLANK_STATUS://设备上报空白卡状态
                int blankCardState = deviceData[0] & 0xff;
                EventBus.getDefault().post(new NFCEvent(NFCEvent.TYPE_BLANK_CARD_STATUS, blankCardState));
                LogUtils.e("设备上报空白卡状态=======" + blankCardState);
                break;
            case CommandUtils.KEY_NFC_UP_BLANK_DATA://设备上报空白卡数据
                if (deviceData.length < 2) {
                    break;
                }
                byte bType = deviceData[0];
                byte bNum = deviceData[1];
                // Same chunk layout as the simulated-card frame, buffered separately.
                byte[] bNfcData = new byte[data.length - 11];
                System.arraycopy(deviceData, 2, bNfcData, 0, data.length - 11);

                NFCData blankNfcData = new NFCData();
                blankNfcData.setType(bType);
                blankNfcData.setNum(bNum);
                blankNfcData.setData(bNfcData);
                blankNfcDatas.add(blankNfcData);
                LogUtils.e("设备上报空白卡数据=======" + JsonUtils.toJson(blankNfcData));
                EventBus.getDefault().post(new NFCEvent(NFCEvent.TYPE_BLANK_DATA, blankNfcData));
                break;

            case 16://删除所有卡片
                // Local cards are deleted only when the watch reports 1; any other value leaves
                // them.
                boolean is_empty = deviceData[0] == 1;
                LogUtils.e("删除所有nfc 卡片信息=======" + is_empty);
                if (is_empty) {
                    //删除本地卡片
                    DataManagerFactory.getInstance().getNfcCardBeanManager().deleteAll();
                    AppConfig.getInstance().setNfcCardBeanTbs(new ArrayList<>());
                }
                break;
        }


    }

    /**
     * An empty or null list returns null and leaves the pending bean in AppConfig. A non-empty
     * list always ends with the pending bean cleared.
     */
    private static NFCCardBeanTb onSaveNfcDatatoDB(List<NFCData> datas) {
        if (datas == null || datas.size() == 0) {
            return null;
        }

        List<NFCData> cardInfo = new ArrayList<>();
        List<NFCData> cardData = new ArrayList<>();
        for (NFCData data : datas) {
            // Chunks with a type other than 1 or 2 are dropped.
            if (data.getType() == 1) {
                cardInfo.add(data);
            }
            if (data.getType() == 2) {
                cardData.add(data);
            }
        }
        // Both lists are sorted with NFCDataComparator, so the concatenated info bytes and the
        // stored area data follow its order rather than arrival order.
        Collections.sort(cardInfo, new NFCDataComparator());
        Collections.sort(cardData, new NFCDataComparator());

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Only info chunks are concatenated, since formatNfcDataToID reads the card id and name
        // from them. Data chunks are stored unchanged in the area data.
        for (NFCData mNfcData : cardInfo) {
            byteArrayOutputStream.write(mNfcData.getData(), 0, mNfcData.getData().length);
        }

        byte[] bytes = byteArrayOutputStream.toByteArray();
        LogUtils.e("卡片数据=====" + HexUtil.formatHexString(bytes));
        String[] idandName = formatNfcDataToID(bytes);
        LogUtils.e("卡片信息解析=====" + JsonUtils.toJson(idandName));


        String uid = AppConfig.getInstance().getLoginInfo().getUid();
        String mac = MBleManager.getInstance().getDeviceAddress();
        NFCCardBeanTb cardBean = AppConfig.getInstance().getNfcCardBean();

        LogUtils.e("临时bean=========" + JsonUtils.toJson(cardBean));
        if (cardBean != null) {
            NFCAreaData nfcAreaData = new NFCAreaData();
            nfcAreaData.setInfoData(cardInfo);
            nfcAreaData.setData(cardData);


            // The pending bean is filled in and saved in place, so the object returned and posted
            // is the one AppConfig held. It is never marked default here.
            cardBean.setUserId(uid);
            cardBean.setMac(mac);
            cardBean.setUid(idandName[0]);
            cardBean.setName(idandName[1]);
            cardBean.setDefualtCard(false);
            LogUtils.e("dbBean=========" + JsonUtils.toJson(cardBean));
            cardBean.setAreaData(nfcAreaData);
            DataManagerFactory.getInstance().getNfcCardBeanManager().saveOrUpdate(cardBean);
        }
        AppConfig.getInstance().setNfcCardBean(null);
        return cardBean;
    }


    /**
     * Byte 0 is the id length n, bytes 1..n are the id, and the name runs from byte 8 to the end.
     * E.g. 12 bytes with byte 0 = 4 give an id from bytes 1-4 and a name from bytes 8-11. Inputs
     * of 8 bytes or fewer, or an n of 0 or not below the length, give empty strings. The result
     * always has two elements.
     */
    public static String[] formatNfcDataToID(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return new String[]{"", ""};
        }
        if (bytes.length > 8) {
            String uid = "";
            String name = "";
            int i = bytes[0] & 0xff;
            if (i > 0 && i < bytes.length) {
                byte[] iDByte = new byte[i];
                System.arraycopy(bytes, 1, iDByte, 0, i);
                uid = HexUtil.formatHexString(iDByte, false);

                byte[] nameByte = new byte[bytes.length - 8];
                System.arraycopy(bytes, 8, nameByte, 0, bytes.length - 8);
                name = new String(nameByte, StandardCharsets.UTF_8).trim();
                // After UTF-8 decoding, anything outside printable ASCII (0x20-0x7E) is stripped,
                // so non-Latin names come out shortened or empty.
                name = name.replaceAll("[^\\x20-\\x7E]", "").trim();
            }

            return new String[]{uid, name};
        } else {
            return new String[]{"", ""};
        }
    }


    /**
     * Drops any half-received chunks; the pending card bean in AppConfig is left as it is.
     */
    public static void clearReadCache() {
        simNfcDatas.clear();
        blankNfcDatas.clear();
    }
}
