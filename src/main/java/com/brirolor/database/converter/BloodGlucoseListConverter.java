/*
 * Lets greenDAO keep a list of blood glucose beans in one string column. Writing turns each bean
 * into JSON through JsonUtils and puts the "#splite#" marker after it. Reading splits on that
 * marker, parses each piece back, and keeps only the pieces that parse to a non-null bean. Null
 * maps to null in both directions.
 */
package com.brirolor.database.converter;

import com.brirolor.database.bean.health.BloodGlucoseDataBean;
import com.brirolor.database.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class BloodGlucoseListConverter implements PropertyConverter<List<BloodGlucoseDataBean>, String> {
	@Override
	public List<BloodGlucoseDataBean> convertToEntityProperty(String databaseValue) {
		if (databaseValue == null) {
			return null;
		}
		List<BloodGlucoseDataBean> list = new ArrayList<>();

		// split drops trailing empty strings, so "A#splite#B#splite#" yields just the two pieces A
		// and B, with no empty third piece.
		String[] lists = databaseValue.split("#splite#");
		if(lists.length != 0) {
			for(String str : lists) {
				BloodGlucoseDataBean itemModel = JsonUtils.fromJson(str,BloodGlucoseDataBean.class);
				if(itemModel != null) {
					list.add(itemModel);
				}
			}
		}
		return list;
	}


	@Override
	public String convertToDatabaseValue(List<BloodGlucoseDataBean> entityProperty) {
		if (entityProperty == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for(BloodGlucoseDataBean model : entityProperty) {
			sb.append(JsonUtils.toJson(model)).append("#splite#");
		}
		return sb.toString();
	}
}
