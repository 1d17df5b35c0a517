/*
 * Reports the driver's current latitude and longitude to the server. It builds a form with the
 * action "locationUpload" and the token, signs it with AppConfig.signKey, appends the signature as
 * signMsg and posts it through HttpUtil.
 */
package api;

import com.loopj.android.http.RequestParams;

import config.AppConfig;
import network.ApiCallback;
import network.HttpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 位置上报接口
 */
public class LocationApi {

    // 上报位置
    public void uploadLocation(String token, String latitude, String longitude, ApiCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "locationUpload");
        map.put("token", token);
        map.put("latitude", latitude);
        map.put("longitude", longitude);

        // The signature is computed over the map before signMsg is added, so the signature never
        // covers itself.
        String signMsg = HttpUtil.sign(AppConfig.signKey, map);
        RequestParams params = new RequestParams(map);
        params.put("signMsg", signMsg);

        HttpUtil.post(params, callback);
    }
}
