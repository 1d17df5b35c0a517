package com.quatavio.hyehome.driver.model.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 城市（area.db）
 */
@DatabaseTable(tableName = "city")
public class City {

	@DatabaseField(id = true)
	private int cityid;
	@DatabaseField
	private String city;
	@DatabaseField
	private int provinceid;

	public int getCityid() {
		return cityid;
	}

	public String getCity() {
		return city;
	}
}
