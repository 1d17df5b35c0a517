package com.quatavio.hyehome.driver.model.bean;

import java.util.List;

/**
 * 交易记录列表
 */
public class BusinessRecordList {

	private Integer totalPage;//总页数
	private List<BusinessRecordEntity> dataList;

	public Integer getTotalPage() {
		return totalPage;
	}

	public List<BusinessRecordEntity> getDataList() {
		return dataList;
	}
}
