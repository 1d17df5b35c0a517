package network;

import android.os.Handler;

/**
 * 网络请求回调：onStart → onSuccess / onFailure → onNoData → onFinish
 */
public abstract class ApiCallback {

    /** 前台 BaseActivity 的登录失效处理 Handler */
    public static Handler tokenHandler;

    public void onStart() {
    }

    public void onSuccess(ApiResponse response) {
    }

    public void onFailure(String code, String message) {
    }

    public void onFinish() {
    }

    /** 分页数据为空 */
    public void onNoData() {
    }

    final void deliver(ApiResponse response) {
        if (response.getCode() == 11007 && tokenHandler != null) {
            tokenHandler.obtainMessage(11007, response.getMessage()).sendToTarget();
        }
        onSuccess(response);
        if (response.getCode() == 10000 && response.isEmptyPage()) {
            onNoData();
        }
    }
}
