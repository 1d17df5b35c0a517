package com.quatavio.hyehome.driver.model.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 省份（area.db）
 */
@DatabaseTable(tableName = "province")
public class Province {

	@DatabaseField(id = true)
	private int provinceid;
	@DatabaseField
	private String province;

	public int getProvinceid() {
		return provinceid;
	}

	public String getProvince() {
		return province;
	}
}
