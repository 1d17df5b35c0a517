package com.quatavio.hyehome.driver.model.bean;

/**
 * 评价信息
 */
public class AppraiseEntity {

	private Float fen;//评分
	private String driverName;
	private Integer numCredit;//成交单数
	private String myLogoImg;

	public Float getFen() {
		return fen;
	}

	public String getDriverName() {
		return driverName;
	}

	public Integer getNumCredit() {
		return numCredit;
	}

	public String getMyLogoImg() {
		return myLogoImg;
	}
}
