package config;

/**
 * 服务器地址与签名密钥；地址取系统属性 app.server
 */
public class AppConfig {

    public static final String signKey = "hyehome-driver-sign-key";

    public static final String server = System.getProperty("app.server", "http://127.0.0.1:8080");

    public static final String apiUrl = server + "/api";

    public static final String uploadUrl = server + "/upload";

    public static final String qrCodeUrl = server + "/driver/quickmark.htmls?token=";
}
