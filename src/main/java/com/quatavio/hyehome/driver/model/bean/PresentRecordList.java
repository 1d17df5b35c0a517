package com.quatavio.hyehome.driver.model.bean;

import java.util.List;

/**
 * 提现记录列表
 */
public class PresentRecordList {

	private Integer totalPage;//总页数
	private List<PresentRecordEntity> dataList;

	public Integer getTotalPage() {
		return totalPage;
	}

	public List<PresentRecordEntity> getDataList() {
		return dataList;
	}
}
