/*
 * Stores a month's list of menstrual day beans as one string column for greenDAO. Each bean is
 * written as JSON through JsonUtils, followed by the "#splite#" marker. Reading splits on the same
 * marker and parses each piece, skipping pieces that come back null. A null list and a null column
 * value map to each other.
 */
package com.brirolor.database.converter;

import com.brirolor.database.bean.health.MenstrualDayBean;
import com.brirolor.database.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 每月经期信息
 */
public class MenstrualDayListConverter implements PropertyConverter<List<MenstrualDayBean>, String> {
	@Override
	public List<MenstrualDayBean> convertToEntityProperty(String databaseValue) {
		if (databaseValue == null) {
			return null;
		}
		List<MenstrualDayBean> list = new ArrayList<>();

		// The marker also follows the last item, but split drops the trailing empty string, so two
		// stored beans give exactly two pieces.
		String[] lists = databaseValue.split("#splite#");
		if(lists.length != 0) {
			for(String str : lists) {
				MenstrualDayBean itemModel = JsonUtils.fromJson(str,MenstrualDayBean.class);
				if(itemModel != null) {
					list.add(itemModel);
				}
			}
		}
		return list;
	}


	@Override
	public String convertToDatabaseValue(List<MenstrualDayBean> entityProperty) {
		if (entityProperty == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for(MenstrualDayBean model : entityProperty) {
			sb.append(JsonUtils.toJson(model)).append("#splite#");
		}
		return sb.toString();
	}
}
