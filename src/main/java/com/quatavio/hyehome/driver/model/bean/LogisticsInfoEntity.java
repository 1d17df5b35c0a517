package com.quatavio.hyehome.driver.model.bean;

/**
 * 在途信息
 */
public class LogisticsInfoEntity {

	private Long createTime;
	private String information;

	public Long getCreateTime() {
		return createTime;
	}

	public String getInformation() {
		return information;
	}
}
