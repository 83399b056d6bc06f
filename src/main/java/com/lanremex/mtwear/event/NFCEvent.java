/*
 * Carries an NFC card update: a card type plus either a status code or a piece of NFCData,
 * optionally with the card's NFCCardBeanTb record. Which fields are filled depends on the
 * constructor used, so readers must expect null or 0 in the rest.
 */
package com.lanremex.mtwear.event;

import com.brirolor.database.bean.NFCCardBeanTb;
import com.brirolor.database.converter.bean.NFCData;

public class NFCEvent {
    /**
     * Plain int codes; this class accepts any int for cardType and status and does not check them
     * against these values.
     */
    public static final int TYPE_SIM_CARD_STATUS = 1;
    public static final int TYPE_BLANK_CARD_STATUS = 2;

    public static final int TYPE_SIM_DATA = 161;
    public static final int TYPE_BLANK_DATA = 162;


    public static final int NFC_START_UP_DATA = 16;
    public static final int NFC_FINISH_UP_DATA = 17;


    private int cardType;
    private int status;
    private NFCData partNfcData;
    private NFCCardBeanTb cardBeanTb;

    /**
     * Status-only form: partNfcData and cardBeanTb stay null.
     */
    public NFCEvent(int cardType, int status) {
        this.cardType = cardType;
        this.status = status;
    }

    public NFCEvent(int cardType, int status, NFCCardBeanTb cardBeanTb) {
        this.cardType = cardType;
        this.status = status;
        this.cardBeanTb = cardBeanTb;
    }

    /**
     * Data forms leave status at 0, which matches none of the constants declared here.
     */
    public NFCEvent(int cardType, NFCData partNfcData, NFCCardBeanTb cardBeanTb) {
        this.cardType = cardType;
        this.partNfcData = partNfcData;
        this.cardBeanTb = cardBeanTb;
    }

    public NFCEvent(int cardType, NFCData partNfcData) {
        this.cardType = cardType;
        this.partNfcData = partNfcData;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public NFCData getPartNfcData() {
        return partNfcData;
    }

    public void setPartNfcData(NFCData partNfcData) {
        this.partNfcData = partNfcData;
    }

    public NFCCardBeanTb getCardBeanTb() {
        return cardBeanTb;
    }

    public void setCardBeanTb(NFCCardBeanTb cardBeanTb) {
        this.cardBeanTb = cardBeanTb;
    }
}
