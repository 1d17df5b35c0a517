package com.quatavio.hyehome.driver.model.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 区县（area.db）
 */
@DatabaseTable(tableName = "county")
public class County {

	@DatabaseField(id = true)
	private int countyid;
	@DatabaseField
	private String county;
	@DatabaseField
	private int cityid;

	public String getCounty() {
		return county;
	}
}
