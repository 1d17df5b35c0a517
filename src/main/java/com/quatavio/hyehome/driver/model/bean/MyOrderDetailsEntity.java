package com.quatavio.hyehome.driver.model.bean;

/**
 * 订单详情
 */
public class MyOrderDetailsEntity extends MyOrderEntity {

	private static final long serialVersionUID = 1L;
	private Integer isCredit;//是否已评价
	private String daoDaShiJian;//到达时间
	private String tuoYunDan;//托运单图片

	public Integer getIsCredit() {
		return isCredit;
	}

	public void setIsCredit(int isCredit) {
		this.isCredit = isCredit;
	}

	public String getDaoDaShiJian() {
		return daoDaShiJian;
	}

	public String getTuoYunDan() {
		return tuoYunDan;
	}
}
