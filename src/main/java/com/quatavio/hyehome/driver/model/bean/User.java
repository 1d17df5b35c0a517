package com.quatavio.hyehome.driver.model.bean;

/**
 * 用户（role 1 司机，2 专线）
 */
public class User {

    private Integer role;
    private Integer authStatus;
    private Double balance;
    private Float fen;
    private String driverName;
    private String driverPhone;
    private String headImg;
    private String logoImg;
    private String companyLicenseImg;
    private String roadTransportPermitImg;
    private String drivingLicenseImg;
    private String driverLicenseImg;
    private String carHeadImg;

    public Integer getRole() {
        return role;
    }

    public Integer getAuthStatus() {
        return authStatus;
    }

    public Double getBalance() {
        return balance;
    }

    public Float getFen() {
        return fen;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getLogoImg() {
        return logoImg;
    }

    public String getCompanyLicenseImg() {
        return companyLicenseImg;
    }

    public String getRoadTransportPermitImg() {
        return roadTransportPermitImg;
    }

    public String getDrivingLicenseImg() {
        return drivingLicenseImg;
    }

    public String getDriverLicenseImg() {
        return driverLicenseImg;
    }

    public String getCarHeadImg() {
        return carHeadImg;
    }
}
