/*
 * Wraps every order, goods-source, car-source, line and logistics request as a signed form post.
 * Each method follows the same steps. It puts an "action" name, the login token and its own fields
 * into a HashMap, then signs that map with AppConfig.signKey. It copies the map into
 * RequestParams, appends the signature as signMsg and hands the params and callback to
 * HttpUtil.post. The result arrives only through the callback, and the class keeps no state
 * between calls.
 */
package api;

import com.loopj.android.http.RequestParams;

import config.AppConfig;
import network.ApiCallback;
import network.HttpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单、货源、车源、专线、物流接口
 */
public class OrderApi {

    // 获取订单列表
    public void getOrders(String token, int page, String pageNum, String searchState, ApiCallback callback) {
        // A fresh map is built for each call, so parameters from one request never leak into
        // another.
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "ordersList");
        map.put("token", token);
        // The page number is an int and is turned into text. pageNum is already a String and is
        // sent as given; the completed-orders screen, for example, passes page 1 and "10".
        map.put("page", String.valueOf(page));
        map.put("pageNum", pageNum);
        // searchState selects which orders the server returns; the completed-orders screen sends
        // "complete".
        map.put("searchState", searchState);

        // All keys must be in the map before signing. A field added to params after this line
        // would be sent but not covered by signMsg.
        String signMsg = HttpUtil.sign(AppConfig.signKey, map);
        // RequestParams is filled from the map after signing, so the posted fields are exactly the
        // signed ones plus signMsg.
        RequestParams params = new RequestParams(map);
        params.put("signMsg", signMsg);

        HttpUtil.post(params, callback);
    }

    // 订单详情
    public void getOrderDetail(String token, String id, ApiCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "ordersView");
        map.put("token", token);
        map.put("ordersId", id);

        String signMsg = HttpUtil.sign(AppConfig.signKey, map);
        RequestParams params = new RequestParams(map);
        params.put("signMsg", signMsg);

        HttpUtil.post(params, callback);
    }

    // 修改订单状态（报价、取消、提货）
    public void updateOrderState(String token, int state, String id, String money, ApiCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "ordersState");
        map.put("token", token);
        // The same "ordersState" action serves quoting, cancelling and pickup. Which one applies
        // is chosen only by the numeric state and sent as text.
        map.put("ordersState", String.valueOf(state));
        map.put("ordersId", id);
        map.put("money", money);

        String signMsg = HttpUtil.sign(AppConfig.signKey, map);
        RequestParams params = new RequestParams(map);
        params.put("signMsg", signMsg);

        HttpUtil.post(params, callback);
    }

    // 确认运费并上传托运单
    public void confirmFreight(String token, int state, String id, String money, String tuoYunDan, ApiCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        // This uses the same "ordersState" action as updateOrderState but adds the tuoYunDan
        // field, so the signature also covers that extra field.
        map.put("action", "ordersState");
        map.put("token", token);
        map.put("ordersState", String.valueOf(state));
        map.put("ordersId", id);
        map.put("money", money);
        map.put("tuoYunDan", tuoYunDan);

        String signMsg = HttpUtil.sign(AppConfig.signKey, map);
        RequestParams params = new RequestParams(map);
        params.put("signMsg", signMsg);

        HttpUtil.post(params, callback);
    }

    // 确认送达
    public void confirmDelivery(String token, String id, String writeName, String writeTime, String writePhoto, String writeNote, ApiCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        // Delivery confirmation sends the signer's name, time, photo and note together. All six
        // values are signed, so all must be known before the call.
        map.put("action", "ordersArrive");
        map.put("token", token);
        map.put("ordersId", id);
        map.put("writeName", writeName);
        map.put("writeTime", writeTime);
        map.put("writePhoto", writePhoto);
        map.put("writeNote", writeNote);

        String signMsg = HttpUtil.sign(AppConfig.signKey, map);
        RequestParams params = new RequestParams(map);
        params.put("signMsg", signMsg);

        HttpUtil.post(params, callback);
    }

    // 重新上传回单
    public void submitReceipt(String token, String id, String writePhoto, ApiCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        // This sends only the order id and photo under its own action, separate from the
        // "ordersArrive" delivery confirmation.
        map.put("action", "ordersReceipt");
        map.put("token", token);
        map.put("ordersId", id);
        map.put("writePhoto", writePhoto);

        String signMsg = HttpUtil.sign(AppConfig.signKey, map);
        RequestParams params = new RequestParams(map);
        params.put("signMsg", signMsg);

        HttpUtil.post(params, callback);
    }

    // 整车货源
    public void getGoodsSources(String token, String startCityCode, String startCityName, String endCityCode, String endCityName, String carType, String carLong, int page, String pageNum, ApiCallback callback) {
        // The start and end cities are each sent as both a code and a name, along with vehicle
        // type and length filters and paging.
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "goodsList");
        map.put("token", token);
        map.put("startCityCode", startCityCode);
        map.put("startCityName", startCityName);
        map.put("endCityCode", endCityCode);
        map.put("endCityName", endCityName);
        map.put("carType", carType);
        map.put("carLong", carLong);
        map.put("page", String.valueOf(page));
        map.put("pageNum", pageNum);

        String signMsg = HttpUtil.sign(AppConfig.signKey, map);
        RequestParams params = new RequestParams(map);
        params.put("signMsg", signMsg);

        HttpUtil.post(params, callback);
    }

    // 零担货源
    public void getLingDanGoodsSources(String token, int page, String pageNum, ApiCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        // This is the same paging pair as getOrders but with no route or vehicle filters.
        map.put("action", "lingdanGoodsList");
        map.put("token", token);
        map.put("page", String.valueOf(page));
        map.put("pageNum", pageNum);

        String signMsg = HttpUtil.sign(AppConfig.signKey, map);
        RequestParams params = new RequestParams(map);
        params.put("signMsg", signMsg);

        HttpUtil.post(params, callback);
    }

    // 发布车源
    public void publishCarSource(String token, String starProvince, String starCity, String starArea, String endProvince, String endCity, String endArea, String phone, Long startTime, Long endTime, String carLong, String carType, String money, ApiCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        // Keys such as starProvince, starCity and starArea are sent exactly as spelled. Because
        // the signature covers the keys, renaming one changes both the request and signMsg.
        map.put("action", "carSourceAdd");
        map.put("token", token);
        map.put("starProvince", starProvince);
        map.put("starCity", starCity);
        map.put("starArea", starArea);
        map.put("endProvince", endProvince);
        map.put("endCity", endCity);
        map.put("endArea", endArea);
        map.put("phone", phone);
        // The times are boxed Longs. String.valueOf turns a value like 1500000000000 into its
        // digits, but a null Long becomes the text "null".
        map.put("startTime", String.valueOf(startTime));
        map.put("endTime", String.valueOf(endTime));
        map.put("carLong", carLong);
        map.put("carType", carType);
        map.put("money", money);

        String signMsg = HttpUtil.sign(AppConfig.signKey, map);
        RequestParams params = new RequestParams(map);
        params.put("signMsg", signMsg);

        HttpUtil.post(params, callback);
    }

    // 我的车源
    public void getCarSources(String token, int page, String pageNum, ApiCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "carSourceList");
        map.put("token", token);
        map.put("page", String.valueOf(page));
        map.put("pageNum", pageNum);

        String signMsg = HttpUtil.sign(AppConfig.signKey, map);
        RequestParams params = new RequestParams(map);
        params.put("signMsg", signMsg);

        HttpUtil.post(params, callback);
    }

    // 删除车源
    public void deleteCarSource(String token, String id, ApiCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "carSourceDel");
        map.put("token", token);
        // Car-source deletion identifies the record with the key "id", unlike the order calls,
        // which use "ordersId".
        map.put("id", id);

        String signMsg = HttpUtil.sign(AppConfig.signKey, map);
        RequestParams params = new RequestParams(map);
        params.put("signMsg", signMsg);

        HttpUtil.post(params, callback);
    }

    // 我的专线
    public void getLineList(String token, int page, String pageNum, ApiCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "lineList");
        map.put("token", token);
        map.put("page", String.valueOf(page));
        map.put("pageNum", pageNum);

        String signMsg = HttpUtil.sign(AppConfig.signKey, map);
        RequestParams params = new RequestParams(map);
        params.put("signMsg", signMsg);

        HttpUtil.post(params, callback);
    }

    // 删除专线
    public void deleteLine(String token, String id, ApiCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "lineDel");
        map.put("token", token);
        map.put("id", id);

        String signMsg = HttpUtil.sign(AppConfig.signKey, map);
        RequestParams params = new RequestParams(map);
        params.put("signMsg", signMsg);

        HttpUtil.post(params, callback);
    }

    // 添加专线
    public void addLine(String token, String starProvince, String starCity, String endProvince, String endCity, ApiCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        // A line is added with province and city only for each end, with no area, unlike
        // publishCarSource.
        map.put("action", "lineAdd");
        map.put("token", token);
        map.put("starProvince", starProvince);
        map.put("starCity", starCity);
        map.put("endProvince", endProvince);
        map.put("endCity", endCity);

        String signMsg = HttpUtil.sign(AppConfig.signKey, map);
        RequestParams params = new RequestParams(map);
        params.put("signMsg", signMsg);

        HttpUtil.post(params, callback);
    }

    // 物流信息列表
    public void getLogisticsList(String token, String ordersId, ApiCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        // The logistics calls are keyed by ordersId, so one order's tracking entries are read and
        // added under the same id.
        map.put("action", "logisticsList");
        map.put("token", token);
        map.put("ordersId", ordersId);

        String signMsg = HttpUtil.sign(AppConfig.signKey, map);
        RequestParams params = new RequestParams(map);
        params.put("signMsg", signMsg);

        HttpUtil.post(params, callback);
    }

    // 添加物流信息
    public void addLogisticsState(String token, String ordersId, String information, ApiCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "logisticsAdd");
        map.put("token", token);
        map.put("ordersId", ordersId);
        map.put("information", information);

        String signMsg = HttpUtil.sign(AppConfig.signKey, map);
        RequestParams params = new RequestParams(map);
        params.put("signMsg", signMsg);

        HttpUtil.post(params, callback);
    }
}
