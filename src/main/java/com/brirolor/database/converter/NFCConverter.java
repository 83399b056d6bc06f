/*
 * Keeps an NFCAreaData object in one string column as a single Gson JSON document, passing null
 * through unchanged in both directions.
 */
package com.brirolor.database.converter;

import com.google.gson.Gson;
import com.brirolor.database.converter.bean.NFCAreaData;

import org.greenrobot.greendao.converter.PropertyConverter;

public class NFCConverter implements PropertyConverter<NFCAreaData, String> {

    @Override
    public NFCAreaData convertToEntityProperty(String s) {
        if (s == null) {
            return null;
        }
        // The JSON keys come from the field names of NFCAreaData.
        return new Gson().fromJson(s, NFCAreaData.class);
    }

    @Override
    public String convertToDatabaseValue(NFCAreaData nfcAreaData) {
        if (nfcAreaData == null) {
            return null;
        }
        // Gson这个类，来解析将nfcAreaData转为一个string变量
        return new Gson().toJson(nfcAreaData);
    }
}
