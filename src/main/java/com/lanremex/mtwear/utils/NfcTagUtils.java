/*
 * Reads and writes NFC Forum text records on tags delivered through an Android NFC intent.
 * readNdef decodes text from the first NDEF message in the intent extras. writeNFCToTag packs a
 * string into one UTF-8 text record tagged "en" and writes it to the tag, formatting the tag first
 * when it only supports NdefFormatable.
 */
package com.lanremex.mtwear.utils;

import android.content.Intent;
import android.nfc.FormatException;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.os.Parcelable;

import com.ys.module.log.LogUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class NfcTagUtils {



    /**
     * Returns an empty string when the intent carries no NDEF messages. Only the first message is
     * read, and each record overwrites tagInfo, so the last record's text is returned.
     */
    public static String readNdef(Intent intent) {

        String tagInfo = "";
        Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        if (rawMsgs != null) {
            NdefMessage[] msgs;
            msgs = new NdefMessage[rawMsgs.length];
            for (int i = 0; i < rawMsgs.length; i++) {
                msgs[i] = (NdefMessage) rawMsgs[i];
            }
            NdefRecord[] records = msgs[0].getRecords();
            if (records != null) {
                byte[] payload;
                String textEncoding ;
                int languageCodeLength ;
                for (NdefRecord ndefRecord : records) {
                    payload = ndefRecord.getPayload();
                    //首位字节为0：UTF-8 ///1:UTF-16
                    textEncoding = ((payload[0] & 128) == 0) ? "UTF-8" : "UTF-16";
                    //获取后6位的语言代码长度
                    languageCodeLength = payload[0] & 63;
                    try {
                        // A payload of 0x02 'e' 'n' 'h' 'i' has a language code length of 2, so
                        // decoding starts at offset 3 and takes 5 - 2 - 1 = 2 bytes, giving "hi".
                        tagInfo = new String(payload, languageCodeLength + 1, payload.length - languageCodeLength - 1, textEncoding);
                        LogUtils.i("readNdef info =========== "+tagInfo);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return tagInfo;
    }


    /**
     * IOException and FormatException from connecting, writing or formatting reach the caller. A
     * read-only or too small tag makes the method return without writing, and the too-small case
     * logs it.
     */
    public static void writeNFCToTag(String info, Intent intent) throws IOException, FormatException {
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

        byte[] langBytes = Locale.ENGLISH.getLanguage().getBytes(StandardCharsets.UTF_8);
        byte[] textBytes = info.getBytes(StandardCharsets.UTF_8);
        byte[] payload = new byte[1 + langBytes.length + textBytes.length];

        /*根据NFCForum文档定义进行编码，如果不是这样的格式，Android不会进行解析
         * payload第一字节表示编码，以及后续语言编码的长度（见上），bit7设置成0，表示用UTF-8编码，
         * bit6保留，bit0~bit5表示语言编码的长度（本例中En，长度为2）。
         *接下来的字节是就是ISO/IANA标准规定的语言编码。
         *最后的字节就是我们想要写入的文本了，其编码方式就用第一字节规定的方式uft-8。
         */
        payload[0] = (byte) langBytes.length;
        System.arraycopy(langBytes, 0, payload, 1, langBytes.length);
        System.arraycopy(textBytes, 0, payload, 1 + langBytes.length, textBytes.length);

        //创建NdefRecord
        NdefRecord record = new NdefRecord(
                NdefRecord.TNF_WELL_KNOWN,
                NdefRecord.RTD_TEXT,
                new byte[0],
                payload
        );

        //将NdefRecord封装到NdefMessage中
        NdefMessage ndefMessage = new NdefMessage(new NdefRecord[]{record});
        //获取message的长度，用于向标签中写入时检查容量
        int size = ndefMessage.toByteArray().length;
        Ndef ndef = Ndef.get(tag);
        if (ndef != null) {
            //打开连接
            ndef.connect();
            try {
                if (!ndef.isWritable()) {
                    return;
                }
                // getMaxSize is compared with the size of the whole encoded message, not just the
                // text bytes.
                if (ndef.getMaxSize() < size) {
                    LogUtils.e("标签的容量不够");
                    return;
                } else {
                    ndef.writeNdefMessage(ndefMessage);
                    LogUtils.e("写入NDEF成功");
                }
            } finally {
                // Closing in finally releases the connection even when writing throws or one of
                // the early returns is taken.
                ndef.close();
            }
        } else {
            // A tag that is not NDEF-formatted yet is formatted and given the message in one step.
            NdefFormatable format = NdefFormatable.get(tag);
            if (format != null) {
                format.connect();
                try {
                    format.format(ndefMessage);
                    LogUtils.e("格式化并写入NDEF成功");
                } finally {
                    format.close();
                }
            } else {
                LogUtils.e("格式化并写入NDEF失败");
            }
        }
    }


}
