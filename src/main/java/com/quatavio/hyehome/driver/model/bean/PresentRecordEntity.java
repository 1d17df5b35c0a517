/*
 * Holds one record as a mutable bean with a no-argument constructor, a getter and setter per
 * field, and a toString for logging. The amounts payMoney and getMoney are kept as Strings, so any
 * arithmetic or comparison needs parsing by the caller, and nothing here ties the two amounts to
 * each other. Unlike MyOrderEntity, this class does not implement Serializable.
 */
package com.quatavio.hyehome.driver.model.bean;

/**
 * 提现记录
 *
 */
public class PresentRecordEntity {

	private String id;//主键
	/**
	 * Amounts are stored exactly as the text they were given, with no numeric check, so "abc" or
	 * an empty string is accepted.
	 */
	private String payMoney;//付款金额,
	private String getMoney;//实际收款金额
	private String businessName;//业务名称
	private String ordersId;//订单id
	private String paymentId;//流水id
	private String userId;//用户id
	private String driverId;//司机id
	private String bankId;//银行卡信息id
	/**
	 * createTime and updateTime are boxed Longs and may be null; reading either into a long
	 * without a null check throws NullPointerException.
	 */
	private Long createTime;//创建时间
	private Long updateTime;//更新时间
	/**
	 * payType and role are primitive ints, so an unset value reads as 0 and cannot be told apart
	 * from an explicit 0. state, by contrast, is an Integer and stays null until it is set.
	 */
	private int payType;//收入种类
	private int role;//用户身份
	private Integer state;//	记录标识
	
	public PresentRecordEntity() {
	}

	public String getBankId() {
		return bankId;
	}

	public String getBusinessName() {
		return businessName;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public String getDriverId() {
		return driverId;
	}

	public String getGetMoney() {
		return getMoney;
	}

	public String getId() {
		return id;
	}

	public String getOrdersId() {
		return ordersId;
	}

	public String getPayMoney() {
		return payMoney;
	}

	public int getPayType() {
		return payType;
	}

	public String getPaymentId() {
		return paymentId;
	}

	public int getRole() {
		return role;
	}

	public Integer getState() {
		return state;
	}

	public Long getUpdateTime() {
		return updateTime;
	}

	public String getUserId() {
		return userId;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}

	public void setGetMoney(String getMoney) {
		this.getMoney = getMoney;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOrdersId(String ordersId) {
		this.ordersId = ordersId;
	}

	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public void setPaymentId(String paymentId) {
		this.paymentId = paymentId;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		// Concatenates every field. Nulls print as "null", and the amounts print as the raw
		// strings stored.
		return "PresentRecordEntity [id=" + id + ", payMoney=" + payMoney
				+ ", getMoney=" + getMoney + ", businessName=" + businessName
				+ ", ordersId=" + ordersId + ", paymentId=" + paymentId
				+ ", userId=" + userId + ", driverId=" + driverId + ", bankId="
				+ bankId + ", createTime=" + createTime + ", updateTime="
				+ updateTime + ", payType=" + payType + ", role=" + role
				+ ", state=" + state + "]";
	}
	
	

}
