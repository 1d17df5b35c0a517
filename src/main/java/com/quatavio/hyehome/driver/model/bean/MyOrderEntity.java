/*
 * Holds one order as a plain mutable record: the star* and end* province, city and area fields,
 * goods and vehicle details, payment fields, driver and user contact details, and the write* group
 * (writeName, writeTime, writePhoto, writeNote). It is filled either by the 39-argument
 * constructor or by the no-argument constructor followed by setters. Neither path checks or
 * converts values, so nulls and empty strings pass straight through to the getters. Because it is
 * Serializable, its field layout together with serialVersionUID decides whether previously
 * serialized orders can still be read back. toString gives a one-line dump for logging.
 */
package com.quatavio.hyehome.driver.model.bean;

import java.io.Serializable;

/**
 * 我的订单
 */
public class MyOrderEntity implements Serializable {

	/**
	 * Java serialization compares this value with the one stored in a serialized stream. Changing
	 * it makes earlier streams fail with InvalidClassException, and keeping it after an
	 * incompatible change to a field type also breaks reading those streams.
	 */
	private static final long serialVersionUID = 7837927565435913086L;
    private String id;
    /**
     * The location fields are free-form Strings with no format or presence check, so an empty or
     * null province, city or area is stored as given.
     */
    private String endProvince;
    private String endCity;
    private String endArea;
    private String starProvince;
    private String starCity;
    private String starArea;
    private String goodsType;
    private String goodsTon;
    private String goodsSquare;
    private String carLong;
    private String carType;
    /**
     * receipt, payway, ordersType, paystate and ordersState are boxed Integers, so an unset value
     * is null rather than 0. Unboxing one of them into an int while it is null throws
     * NullPointerException.
     */
    private Integer receipt;
    private Integer payway;
    private String  description;
    private String  takeGoods;
    private String  sengGoods;
    private Integer ordersType;
    /**
     * userId and driverId are kept apart from the user* and driver* contact fields further down;
     * nothing here checks that the ids and the contact details refer to the same person.
     */
    private String userId;
    private String driverId;
    /**
     * money is a nullable Double, so arithmetic on it unboxes and fails on null. As a binary
     * floating-point value it cannot hold most decimal amounts exactly; for example, 0.1 is stored
     * only approximately.
     */
    private Double money;
    private Integer paystate;
    private String paynum;
    private String note;
    private Integer ordersState;
    /**
     * createTime is a primitive long, so an order built without it reads 0 rather than null.
     * writeTime is a Long and can be null, and updateTime is a String, so the three times are not
     * stored in one common form.
     */
    private long createTime;
    private String updateTime;
    private String searchState; 

    private String driverPhone;
    private String driverName;
    private String writeName;
    /**
     * writeTime may be null; a caller reading it into a long must check for null first.
     */
    private Long writeTime;
    private String writePhoto;
    private String writeNote;
    private String carHeadImg;
    
    private String userPhone;
    private String userMyLogoImg;
    private String userRealName;
    
    /**
     * orderno is a separate String from id; nothing here links the two or keeps them in step.
     */
    private String orderno;
 
    /**
     * Leaves every field at its default: null for the object fields and 0 for createTime.
     */
    public MyOrderEntity() {
	}

	/**
	 * Arguments are assigned positionally in field-declaration order. Most of them are Strings, so
	 * swapping two (e.g. endCity and starCity) still compiles but silently stores each value in
	 * the wrong field. Call sites must follow this exact order.
	 */
	public MyOrderEntity(String id, String endProvince, String endCity,
			String endArea, String starProvince, String starCity,
			String starArea, String goodsType, String goodsTon,
			String goodsSquare, String carLong, String carType,
			Integer receipt, Integer payway, String description,
			String takeGoods, String sengGoods, Integer ordersType,
			String userId, String driverId, Double money, Integer paystate,
			String paynum, String note, Integer ordersState, long createTime,
			String updateTime, String searchState, String driverPhone,
			String driverName, String writeName, Long writeTime, String writePhoto,
			String writeNote, String carHeadImg,String userPhone,String userMyLogoImg,
			String userRealName,String orderno) {
		this.id = id;
		this.endProvince = endProvince;
		this.endCity = endCity;
		this.endArea = endArea;
		this.starProvince = starProvince;
		this.starCity = starCity;
		this.starArea = starArea;
		this.goodsType = goodsType;
		this.goodsTon = goodsTon;
		this.goodsSquare = goodsSquare;
		this.carLong = carLong;
		this.carType = carType;
		this.receipt = receipt;
		this.payway = payway;
		this.description = description;
		this.takeGoods = takeGoods;
		this.sengGoods = sengGoods;
		this.ordersType = ordersType;
		this.userId = userId;
		this.driverId = driverId;
		this.money = money;
		this.paystate = paystate;
		this.paynum = paynum;
		this.note = note;
		this.ordersState = ordersState;
		this.createTime = createTime;
		this.updateTime = updateTime;
		this.searchState = searchState;
		this.driverPhone = driverPhone;
		this.driverName = driverName;
		this.writeName = writeName;
		this.writeTime = writeTime;
		this.writePhoto = writePhoto;
		this.writeNote = writeNote;
		this.carHeadImg = carHeadImg;
		this.userPhone = userPhone;
		this.userMyLogoImg = userMyLogoImg;
		this.userRealName = userRealName;
		this.orderno = orderno;
	}

	/**
	 * The getters and setters below are plain field accessors with no validation, defaulting or
	 * conversion. Each setter overwrites the previous value, including with null.
	 */
	public String getCarHeadImg() {
		return carHeadImg;
	}

	public String getCarLong() {
		return carLong;
	}

	public String getCarType() {
		return carType;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getDescription() {
		return description;
	}

	public String getDriverId() {
		return driverId;
	}

	public String getDriverName() {
		return driverName;
	}

	public String getDriverPhone() {
		return driverPhone;
	}

	public String getEndArea() {
		return endArea;
	}

	public String getEndCity() {
		return endCity;
	}

	public String getEndProvince() {
		return endProvince;
	}

	public String getGoodsSquare() {
		return goodsSquare;
	}

	public String getGoodsTon() {
		return goodsTon;
	}

	public String getGoodsType() {
		return goodsType;
	}

	public String getId() {
		return id;
	}

	public Double getMoney() {
		return money;
	}

	public String getNote() {
		return note;
	}

	public String getOrderno() {
		return orderno;
	}

	public Integer getOrdersState() {
		return ordersState;
	}

	public Integer getOrdersType() {
		return ordersType;
	}

	public String getPaynum() {
		return paynum;
	}

	public Integer getPaystate() {
		return paystate;
	}

	public Integer getPayway() {
		return payway;
	}

	public Integer getReceipt() {
		return receipt;
	}

	public String getSearchState() {
		return searchState;
	}

	public String getSengGoods() {
		return sengGoods;
	}

	public String getStarArea() {
		return starArea;
	}

	public String getStarCity() {
		return starCity;
	}

	public String getStarProvince() {
		return starProvince;
	}

	public String getTakeGoods() {
		return takeGoods;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserMyLogoImg() {
		return userMyLogoImg;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public String getUserRealName() {
		return userRealName;
	}

	public String getWriteName() {
		return writeName;
	}

	public String getWriteNote() {
		return writeNote;
	}

	public String getWritePhoto() {
		return writePhoto;
	}

	/**
	 * Returns the boxed value as stored, so it can be null even when the other time field,
	 * createTime, cannot be.
	 */
	public Long getWriteTime() {
		return writeTime;
	}

	public void setCarHeadImg(String carHeadImg) {
		this.carHeadImg = carHeadImg;
	}

	public void setCarLong(String carLong) {
		this.carLong = carLong;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	/**
	 * Takes a primitive long, so passing a null Long unboxes at the call and throws
	 * NullPointerException.
	 */
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public void setDriverPhone(String driverPhone) {
		this.driverPhone = driverPhone;
	}

	public void setEndArea(String endArea) {
		this.endArea = endArea;
	}

	public void setEndCity(String endCity) {
		this.endCity = endCity;
	}

	public void setEndProvince(String endProvince) {
		this.endProvince = endProvince;
	}

	public void setGoodsSquare(String goodsSquare) {
		this.goodsSquare = goodsSquare;
	}

	public void setGoodsTon(String goodsTon) {
		this.goodsTon = goodsTon;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMoney(Double money) {
		this.money = money;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public void setOrdersState(Integer ordersState) {
		this.ordersState = ordersState;
	}

	public void setOrdersType(Integer ordersType) {
		this.ordersType = ordersType;
	}

	public void setPaynum(String paynum) {
		this.paynum = paynum;
	}

	public void setPaystate(Integer paystate) {
		this.paystate = paystate;
	}

	public void setPayway(Integer payway) {
		this.payway = payway;
	}

	public void setReceipt(Integer receipt) {
		this.receipt = receipt;
	}

	public void setSearchState(String searchState) {
		this.searchState = searchState;
	}

	public void setSengGoods(String sengGoods) {
		this.sengGoods = sengGoods;
	}

	public void setStarArea(String starArea) {
		this.starArea = starArea;
	}

	public void setStarCity(String starCity) {
		this.starCity = starCity;
	}

	public void setStarProvince(String starProvince) {
		this.starProvince = starProvince;
	}

	public void setTakeGoods(String takeGoods) {
		this.takeGoods = takeGoods;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserMyLogoImg(String userMyLogoImg) {
		this.userMyLogoImg = userMyLogoImg;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public void setUserRealName(String userRealName) {
		this.userRealName = userRealName;
	}

	public void setWriteName(String writeName) {
		this.writeName = writeName;
	}

	public void setWriteNote(String writeNote) {
		this.writeNote = writeNote;
	}

	public void setWritePhoto(String writePhoto) {
		this.writePhoto = writePhoto;
	}

	public void setWriteTime(Long writeTime) {
		this.writeTime = writeTime;
	}

	@Override
	public String toString() {
		// Builds the text by concatenation, so null fields print as "null". userPhone,
		// userMyLogoImg, userRealName and orderno do not appear in it, so a new field shows up
		// here only if it is added by hand.
		return "MyOrderEntity [id=" + id + ", endProvince=" + endProvince
				+ ", endCity=" + endCity + ", endArea=" + endArea
				+ ", starProvince=" + starProvince + ", starCity=" + starCity
				+ ", starArea=" + starArea + ", goodsType=" + goodsType
				+ ", goodsTon=" + goodsTon + ", goodsSquare=" + goodsSquare
				+ ", carLong=" + carLong + ", carType=" + carType
				+ ", receipt=" + receipt + ", payway=" + payway
				+ ", description=" + description + ", takeGoods=" + takeGoods
				+ ", sengGoods=" + sengGoods + ", ordersType=" + ordersType
				+ ", userId=" + userId + ", driverId=" + driverId + ", money="
				+ money + ", paystate=" + paystate + ", paynum=" + paynum
				+ ", note=" + note + ", ordersState=" + ordersState
				+ ", createTime=" + createTime + ", updateTime=" + updateTime
				+ ", searchState=" + searchState + ", driverPhone="
				+ driverPhone + ", driverName=" + driverName + ", writeName="
				+ writeName + ", writeTime=" + writeTime + ", writePhoto="
				+ writePhoto + ", writeNote=" + writeNote + ", carHeadImg="
				+ carHeadImg + "]";
	}
	
}
