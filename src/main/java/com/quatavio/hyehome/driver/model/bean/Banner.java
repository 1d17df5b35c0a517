package com.quatavio.hyehome.driver.model.bean;

/**
 * 首页轮播图
 */
public class Banner {

	private String bannerImg;
	private String bannerUrl;

	public String getBannerImg() {
		return bannerImg;
	}

	public String getBannerUrl() {
		return bannerUrl;
	}
}
