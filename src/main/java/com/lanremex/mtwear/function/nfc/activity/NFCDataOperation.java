/*
 * Manages the signed-in user's locally stored NFC card records, plus the shared-preference entry
 * "nfc_fun_info" that holds the available style ids and a default card number. Cards are
 * identified by user id plus a sequential nid. Creating a card gives it the card count plus one,
 * and deleting a card renumbers the rest from 1 to close the gap. Listing marks the card whose nid
 * matches the stored default and moves it to the front before saving. Every method except the two
 * list helpers reads the uid from the current login info, so a login must be present first.
 */
package com.lanremex.mtwear.function.nfc.activity;

import com.brirolor.database.bean.NFCCardBeanTb;
import com.brirolor.database.converter.bean.NFCAreaData;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.ble.bean.NFCFunBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NFCDataOperation {


    /**
     * Clears the card table through deleteAll and removes the preference. It then seeds two cards
     * for the current user and a preference listing five style ids with default nid 2.
     */
    public static void TestData() {
        DataManagerFactory.getInstance().getNfcCardBeanManager().deleteAll();
        SpUtils.clearShareData("nfc_fun_info");
        String userId = AppConfig.getInstance().getLoginInfo().getUid();
        NFCCardBeanTb beanTb1 = new NFCCardBeanTb();
        beanTb1.setNid(1);
        beanTb1.setName("空白卡");
        beanTb1.setType(1);
        beanTb1.setCreateTime(System.currentTimeMillis());
        beanTb1.setUserId(userId);
        beanTb1.setStyle("00000001");
        beanTb1.setIsDefault(true);
        NFCCardBeanTb beanTb2 = new NFCCardBeanTb();
        beanTb2.setNid(2);
        beanTb2.setName("模拟卡");
        beanTb2.setType(2);
        beanTb2.setCreateTime(System.currentTimeMillis());
        beanTb2.setUserId(userId);
        beanTb2.setStyle("00000002");
        beanTb2.setIsDefault(false);
        DataManagerFactory.getInstance().getNfcCardBeanManager().saveOrUpdate(new NFCCardBeanTb[]{beanTb1, beanTb2});
        NFCFunBean funBean = new NFCFunBean();
        List<String> ids = new ArrayList<>();
        ids.add("00000001");
        ids.add("00000002");
        ids.add("00000003");
        ids.add("00000004");
        ids.add("00000005");
        funBean.setStyleIds(ids);
        funBean.setDefaultId(2);
        SpUtils.saveJsonData("nfc_fun_info", funBean);
    }

    /**
     * Builds a card but does not persist it; pass the result to addSaveNFCCard to store it. The
     * style is the first stored style id, or "00000001" when the preference or its list is missing
     * or empty.
     */
    public static NFCCardBeanTb creatNFCCard(int cardType, String name) {
        String userId = AppConfig.getInstance().getLoginInfo().getUid();
        List<NFCCardBeanTb> beanTbs = DataManagerFactory.getInstance().getNfcCardBeanManager().queryByUserIdOrderAsc(userId);

        NFCFunBean nfcFunBean = SpUtils.getShareData("nfc_fun_info", NFCFunBean.class);
        String styleId = null;
        if (nfcFunBean != null && nfcFunBean.getStyleIds() != null && nfcFunBean.getStyleIds().size() > 0) {
            styleId = nfcFunBean.getStyleIds().get(0);
        } else {
            styleId = "00000001";
        }

        // With three cards stored the new nid is 4. This relies on nids being contiguous from 1,
        // which deleteNFCCard keeps by renumbering.
        int newNid = beanTbs.size() + 1;
        NFCCardBeanTb beanTb = new NFCCardBeanTb();
        beanTb.setUserId(userId);
        beanTb.setType(cardType);
        beanTb.setNid(newNid);
        beanTb.setName(name);
        beanTb.setStyle(styleId);
        beanTb.setIsDefault(false);
        beanTb.setCreateTime(System.currentTimeMillis());
        NFCAreaData nfcAreaData = new NFCAreaData();
        // Starts the card with an empty NFC data list rather than null.
        nfcAreaData.setNfcData(new ArrayList<>());
        beanTb.setAreaData(nfcAreaData);
        return beanTb;
    }


    /**
     * If the preference is missing, nothing is flagged and an empty list is both saved and
     * returned.
     */
    public static List<NFCCardBeanTb> getByNFCFunCardList() {
        NFCFunBean nfcFunBean = SpUtils.getShareData("nfc_fun_info", NFCFunBean.class);
        String userId = AppConfig.getInstance().getLoginInfo().getUid();
        List<NFCCardBeanTb> beanTbs = DataManagerFactory.getInstance().getNfcCardBeanManager().queryByUserIdOrderAsc(userId);
        List<NFCCardBeanTb> updateBeanTbs = new ArrayList<>();
        if (beanTbs != null) {
            if (nfcFunBean != null) {
                updateBeanTbs.addAll(setDefaultId(nfcFunBean, beanTbs));
            }
        }
       DataManagerFactory.getInstance().getNfcCardBeanManager().saveOrUpdate(updateBeanTbs);
        return updateBeanTbs;
    }

    public static List<NFCCardBeanTb> getLocalNFCCardList() {
        String userId = AppConfig.getInstance().getLoginInfo().getUid();
        return DataManagerFactory.getInstance().getNfcCardBeanManager().queryByUserIdOrderAsc(userId);
    }

    /**
     * Sets each card's flag by comparing its nid with the stored default and mutates the passed
     * cards in place. For example, nids 1, 2, 3 with default 3 give index 2, and the swap yields
     * 3, 2, 1, which is a swap rather than a rotation. With no match the order is kept and every
     * card is non-default.
     */
    public static List<NFCCardBeanTb> setDefaultId(NFCFunBean nfcFunBean, List<NFCCardBeanTb> beanTbList) {
        if (beanTbList == null || nfcFunBean == null || beanTbList.size() == 0) {
            return new ArrayList<>();
        }
        int size = beanTbList.size();
        int defalutId = nfcFunBean.getDefaultId();
        List<NFCCardBeanTb> updateBeanTbs = new ArrayList<>();
        int index_defalut = -1;
        for (int i = 0; i < size; i++) {
            NFCCardBeanTb nfcCardBeanTb = beanTbList.get(i);
            boolean defalut = nfcCardBeanTb.getNid() == defalutId ? true : false;
            nfcCardBeanTb.setIsDefault(defalut);
            updateBeanTbs.add(nfcCardBeanTb);
            if (nfcCardBeanTb.getIsDefault()){
                index_defalut=i;
            }
        }
        // Index 0 means the default is already first, and -1 means no card matched, so neither
        // case swaps.
        if (index_defalut>0&&updateBeanTbs.size()>1) {
            Collections.swap(updateBeanTbs,0,index_defalut);
        }
        return updateBeanTbs;
    }

    /**
     * Assigns nids 1 to n in list order, mutating the passed cards. The pre-increment advances the
     * loop counter, so index 0 gets nid 1.
     */
    public static List<NFCCardBeanTb> updateNFCCardListByNid(List<NFCCardBeanTb> beanTbList) {
        if (beanTbList == null || beanTbList.size() == 0) {
            return beanTbList;
        }
        int size = beanTbList.size();
        List<NFCCardBeanTb> updateBeanTbs = new ArrayList<>();
        for (int i = 0; i < size; ) {
            NFCCardBeanTb nfcCardBeanTb = beanTbList.get(i);
            nfcCardBeanTb.setNid(++i);
            updateBeanTbs.add(nfcCardBeanTb);
        }
        return updateBeanTbs;
    }

    public static void  addSaveNFCCard(NFCCardBeanTb beanTb) {
        String userId = AppConfig.getInstance().getLoginInfo().getUid();
        NFCCardBeanTb cardBeanTb = DataManagerFactory.getInstance().getNfcCardBeanManager().queryByUseridNid(userId, beanTb.getNid());
        if (cardBeanTb != null) {
            beanTb.setNid(cardBeanTb.getNid());
        }
        DataManagerFactory.getInstance().getNfcCardBeanManager().saveOrUpdate(beanTb);
    }

    public static void deleteNFCCard(NFCCardBeanTb beanTb) {
        String userId = AppConfig.getInstance().getLoginInfo().getUid();
        DataManagerFactory.getInstance().getNfcCardBeanManager().deleteByUseridNid(userId, beanTb.getNid());
        // For example, deleting nid 2 from 1, 2, 3 leaves 1 and 3, which are then saved as 1 and 2
        // in the order queryByUserId returns them.
        List<NFCCardBeanTb> beanTbList = DataManagerFactory.getInstance().getNfcCardBeanManager().queryByUserId(userId);
        DataManagerFactory.getInstance().getNfcCardBeanManager().saveOrUpdate(updateNFCCardListByNid(beanTbList));
    }

}
