package network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.quatavio.hyehome.driver.common.util.CryptoUtil;

import org.apache.http.Header;

import java.util.Map;
import java.util.TreeMap;

import config.AppConfig;

/**
 * 表单 POST 与签名
 */
public class HttpUtil {

    private static final HttpUtil instance = new HttpUtil();

    private final AsyncHttpClient client = new AsyncHttpClient();

    public static HttpUtil getInstance() {
        return instance;
    }

    public void setRetryPolicy(int retries, int timeout) {
        client.setMaxRetriesAndTimeout(retries, timeout);
    }

    public void setTimeout(int timeout) {
        client.setTimeout(timeout);
    }

    public static void post(RequestParams params, ApiCallback callback) {
        post(AppConfig.apiUrl, params, callback);
    }

    public static void post(String url, RequestParams params, final ApiCallback callback) {
        instance.client.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(int status, Header[] headers, String body) {
                ApiResponse response;
                try {
                    response = new ApiResponse(body);
                } catch (RuntimeException e) {
                    callback.onFailure(String.valueOf(status), "数据解析错误");
                    return;
                }
                callback.deliver(response);
            }

            @Override
            public void onFailure(int status, Header[] headers, String body, Throwable error) {
                callback.onFailure(String.valueOf(status), "网络连接失败，请检查网络");
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        });
    }

    /** MD5(k=v&k=v... 按 key 排序，跳过 null + key) */
    public static String sign(String key, Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(map).entrySet()) {
            if (e.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sign(key, sb.toString());
    }

    public static String sign(String key, String text) {
        return CryptoUtil.encrypt(text + key);
    }
}
