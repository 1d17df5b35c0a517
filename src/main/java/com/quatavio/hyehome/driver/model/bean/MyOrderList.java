package com.quatavio.hyehome.driver.model.bean;

import java.util.List;

/**
 * 我的订单 分页
 */
public class MyOrderList {

	private Integer totalPage;//总页数
	private List<MyOrderEntity> dataList;

	public List<MyOrderEntity> getDataList() {
		return dataList;
	}

	public Integer getTotalPage() {
		return totalPage;
	}
}
