package com.quatavio.hyehome.driver.model.bean;

import java.util.List;

/**
 * 银行卡列表
 */
public class BindBankCardList {

	private Integer totalPage;//总页数
	private List<BindBankCardEntity> dataList;

	public Integer getTotalPage() {
		return totalPage;
	}

	public List<BindBankCardEntity> getDataList() {
		return dataList;
	}
}
