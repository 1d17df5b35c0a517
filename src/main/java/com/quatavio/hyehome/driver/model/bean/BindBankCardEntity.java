package com.quatavio.hyehome.driver.model.bean;

/**
 * 绑定的银行卡
 */
public class BindBankCardEntity {

	private String id;//主键
	private String fullName;//户名
	private String bankName;//银行名称
	private String bankAccount;//银行卡卡号
	private Integer state;//状态：1 可用

	public String getId() {
		return id;
	}

	public String getFullName() {
		return fullName;
	}

	public String getBankName() {
		return bankName;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public Integer getState() {
		return state;
	}
}
