package com.brirolor.database.converter;

import com.brirolor.database.utils.JsonUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a list column as one JSON array. type is the full list type (e.g. from a TypeToken),
 * so nested lists such as a track's segments read back with their element types.
 */
public class JsonListConverter<T> implements PropertyConverter<List<T>, String> {
    private final Type type;

    public JsonListConverter(Type type) {
        this.type = type;
    }

    @Override
    public List<T> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        return JsonUtils.fromJson(databaseValue, type);
    }

    @Override
    public String convertToDatabaseValue(List<T> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        return JsonUtils.toJson(entityProperty);
    }
}
