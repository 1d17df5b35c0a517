// Stand-in for the Alipay client (payment.PayHelper): no payment here, every pay() answers "not paid" (user cancelled). Call it from a worker thread.
package payment;

import android.app.Activity;

public class PayHelper {

    public String pay(Activity activity, String payNo, String subject, String body, double amount, String notifyUrl) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
