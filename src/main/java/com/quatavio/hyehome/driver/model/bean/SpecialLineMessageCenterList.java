/*
 * Carries one page of message-center entries together with the paging numbers that describe it:
 * page size, total pages, total records, current page and the index of the first record. All of
 * these values are set from outside through setters, and nothing here computes one from another.
 * Keeping totalPage consistent with totalResult and showCount is therefore up to whoever fills the
 * object.
 */
package com.quatavio.hyehome.driver.model.bean;

import java.util.List;

public class SpecialLineMessageCenterList {

	private Integer showCount;//每页记录数
	private Integer totalPage;//总页数
	private Integer totalResult;//总记录数
	private Integer currentPage;//当前页
	private Integer currentResult;//当前记录起始索引
	/**
	 * entityOrField and pageStr are carried through unchanged. As a primitive boolean,
	 * entityOrField defaults to false rather than null.
	 */
	private boolean entityOrField;
	private String pageStr;
	/**
	 * The list is stored and returned by reference, so a caller that modifies the list from
	 * getDataList changes this page's contents. It is null until setDataList is called.
	 */
	private List<SpecialLineMessageCenterEntity> dataList;
	
	public SpecialLineMessageCenterList() {
	}

	public Integer getCurrentPage() {
		return currentPage;
	}

	public Integer getCurrentResult() {
		return currentResult;
	}

	public List<SpecialLineMessageCenterEntity> getDataList() {
		return dataList;
	}

	public String getPageStr() {
		return pageStr;
	}

	public Integer getShowCount() {
		return showCount;
	}

	public Integer getTotalPage() {
		return totalPage;
	}

	public Integer getTotalResult() {
		return totalResult;
	}

	public boolean isEntityOrField() {
		return entityOrField;
	}

	public void setCurrentPage(Integer currentPage) {
		this.currentPage = currentPage;
	}

	public void setCurrentResult(Integer currentResult) {
		this.currentResult = currentResult;
	}

	public void setDataList(
			List<SpecialLineMessageCenterEntity> dataList) {
		this.dataList = dataList;
	}

	public void setEntityOrField(boolean entityOrField) {
		this.entityOrField = entityOrField;
	}

	public void setPageStr(String pageStr) {
		this.pageStr = pageStr;
	}

	public void setShowCount(Integer showCount) {
		this.showCount = showCount;
	}

	public void setTotalPage(Integer totalPage) {
		this.totalPage = totalPage;
	}

	public void setTotalResult(Integer totalResult) {
		this.totalResult = totalResult;
	}

	@Override
	public String toString() {
		// The text is labelled MsgCenterList rather than with the class name, and dataList is
		// printed through each entry's own toString.
		return "MsgCenterList [showCount=" + showCount + ", totalPage="
				+ totalPage + ", totalResult=" + totalResult + ", currentPage="
				+ currentPage + ", currentResult=" + currentResult
				+ ", entityOrField=" + entityOrField + ", pageStr=" + pageStr
				+ ", dataList=" + dataList + "]";
	}
	
	
}
