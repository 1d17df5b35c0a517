package com.quatavio.hyehome.driver.model.bean;

import java.util.List;

public class BannerList {

	private List<Banner> dataList;

	public List<Banner> getDataList() {
		return dataList;
	}
}
