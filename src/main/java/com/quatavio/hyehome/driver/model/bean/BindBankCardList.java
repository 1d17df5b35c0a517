package com.quatavio.hyehome.driver.model.bean;

import java.util.List;

/**
 * 银行卡列表
 */
public class BindBankCardList {

	private List<BindBankCardEntity> dataList;

	public List<BindBankCardEntity> getDataList() {
		return dataList;
	}
}
