/*
 * Builds and sends the app's signed requests to the server, with one public method per operation.
 * Each map-based method fills a string map with an action name and that operation's fields. It
 * signs the map with the shared AppConfig.signKey through HttpUtil.sign, copies the map into
 * RequestParams, adds the signature as signMsg and posts it through HttpUtil. The two upload
 * methods instead sign only the file name and post the file to AppConfig.uploadUrl. Every method
 * returns void, so results reach the caller only through the ApiCallback handed to HttpUtil.post.
 */
package api;

import android.graphics.Bitmap;

import com.loopj.android.http.RequestParams;
import com.quatavio.hyehome.driver.common.util.BitmapUtil;
import com.quatavio.hyehome.driver.common.util.CryptoUtil;

import config.AppConfig;
import network.ApiCallback;
import network.HttpUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

/**
 * The class has no fields, so one instance can serve any number of calls; its only shared input is
 * the static AppConfig.signKey read on each call.
 */
public class ApiClient {

    // 上传图片
    public void uploadImage(File image, ApiCallback callback) throws FileNotFoundException {
        // The signed input is only the file name, not the file bytes and not the two fields put
        // below, so any two files with the same name give sign the same input.
        String signMsg = HttpUtil.sign(AppConfig.signKey, image.getName());

        RequestParams params = new RequestParams();
        params.put("signMsg", signMsg);
        // RequestParams.put with a File throws FileNotFoundException when the file does not exist,
        // which is why this method declares that exception.
        params.put("file", image);
        params.put("merNo", "YOUR_MER_NO");

        // This uses the HttpUtil.post overload that takes an explicit URL; the map-based methods
        // post through HttpUtil.post(params, callback), which takes none.
        HttpUtil.post(AppConfig.uploadUrl, params, callback);
    }

    // 获取消息列表
    public void getMessageList(String token, int page, String pageNum, ApiCallback callback) {
        // Worked example: getMessageList(t, 2, "10", cb) sends action=messageList, token=t,
        // page="2" and pageNum="10", plus signMsg. page is an int turned into text by
        // String.valueOf, while pageNum is sent exactly as the caller wrote it.
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "messageList");
        map.put("token", token);
        map.put("page", String.valueOf(page));
        map.put("pageNum", pageNum);

        // The map is signed before signMsg goes into params, so signMsg is not part of the signed
        // input. Every map-based method keeps this order, and a field put only into params after
        // this step would not be seen by sign.
        String signMsg = HttpUtil.sign(AppConfig.signKey, map);
        RequestParams params = new RequestParams(map);
        params.put("signMsg", signMsg);

        // No URL is given here; the request goes wherever this HttpUtil.post overload sends it,
        // and the action value in the map names the operation.
        HttpUtil.post(params, callback);
    }

    // 实名认证提交
    public void submitUserAuth(String token, int role, String name, String headImg,
                               String companyLicenseImg, String roadTransportPermitImg,
                               String logoImg, String drivingLicenseImg,
                               String driverLicenseImg, String carHeadImg,
                               ApiCallback callback) {
        // Every image argument is a string placed directly in the map, so this request carries no
        // file data, only the text the caller passes for each image field.
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "userAuth");
        map.put("token", token);
        // role is the only int in this request and is sent as decimal text, so 2 becomes "2".
        map.put("role", String.valueOf(role));
        map.put("name", name);
        map.put("headImg", headImg);
        map.put("companyLicenseImg", companyLicenseImg);
        map.put("roadTransportPermitImg", roadTransportPermitImg);
        map.put("logoImg", logoImg);
        map.put("drivingLicenseImg", drivingLicenseImg);
        map.put("driverLicenseImg", driverLicenseImg);
        map.put("carHeadImg", carHeadImg);

        String signMsg = HttpUtil.sign(AppConfig.signKey, map);
        RequestParams params = new RequestParams(map);
        params.put("signMsg", signMsg);

        HttpUtil.post(params, callback);
    }

    // 检查号码是否已注册
    public void checkPhoneRegistered(String phone, ApiCallback callback) {
        // No token is included; the signed map holds only the action and the phone number.
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "phoneHave");
        map.put("userPhone", phone);

        String signMsg = HttpUtil.sign(AppConfig.signKey, map);
        RequestParams params = new RequestParams(map);
        params.put("signMsg", signMsg);

        HttpUtil.post(params, callback);

    }

    // 充值
    public void payTopup(String token, String money, int payWay, ApiCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "payForTopup");
        map.put("token", token);
        // money is a String forwarded unchanged, so its format ("10" versus "10.00") is whatever
        // the caller supplies; payWay is an int converted with String.valueOf.
        map.put("money", money);
        map.put("payWay", String.valueOf(payWay));

        String signMsg = HttpUtil.sign(AppConfig.signKey, map);
        RequestParams params = new RequestParams(map);
        params.put("signMsg", signMsg);

        HttpUtil.post(params, callback);
    }

    // 发短信
    public void sendSms(String phone, String sendNum, ApiCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "sendSMS");
        map.put("userPhone", phone);
        // sendNum is sent as the caller passes it; this method neither checks nor converts it.
        map.put("sendNum", sendNum);

        String signMsg = HttpUtil.sign(AppConfig.signKey, map);
        RequestParams params = new RequestParams(map);
        params.put("signMsg", signMsg);

        HttpUtil.post(params, callback);
    }

    // 添加信用积分
    public void addCredit(String token, String otherId, String ordersId, int fen, String note, ApiCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "creditAdd");
        map.put("token", token);
        map.put("otherId", otherId);
        map.put("ordersId", ordersId);
        // fen is the only converted field here, so 5 becomes "5"; the ids and the note go in as
        // given.
        map.put("fen", String.valueOf(fen));
        map.put("note", note);

        String signMsg = HttpUtil.sign(AppConfig.signKey, map);
        RequestParams params = new RequestParams(map);
        params.put("signMsg", signMsg);

        HttpUtil.post(params, callback);
    }

    // 重设密码
    public void resetPassword(String phone, String code, String pwd1, String pwd2, ApiCallback callback) {
        // Both password entries pass through CryptoUtil.encrypt before they reach the map, so only
        // the encrypted results are sent under pwd1 and pwd2. This method does not compare the two
        // entries.
        String pwd1md5 = CryptoUtil.encrypt(pwd1);
        String pwd2md5 = CryptoUtil.encrypt(pwd2);

        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "setPWD");
        map.put("userPhone", phone);
        map.put("code", code);
        map.put("pwd1", pwd1md5);
        map.put("pwd2", pwd2md5);

        String signMsg = HttpUtil.sign(AppConfig.signKey, map);
        RequestParams params = new RequestParams(map);
        params.put("signMsg", signMsg);

        HttpUtil.post(params, callback);
    }

    // 添加银行卡
    public void addBankCard(String token, String fullName, String bankDeposit, String bankName,
                            String bankAccount, int accountType, ApiCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "bankcardAdd");
        map.put("token", token);
        // The keys fullname and accounttype are all lowercase, unlike bankDeposit and bankName.
        // Keys are sent exactly as written, so renaming one changes the field the request carries.
        map.put("fullname", fullName);
        map.put("bankDeposit", bankDeposit);
        map.put("bankName", bankName);
        map.put("bankAccount", bankAccount);
        map.put("accounttype", String.valueOf(accountType));

        String signMsg = HttpUtil.sign(AppConfig.signKey, map);
        RequestParams params = new RequestParams(map);
        params.put("signMsg", signMsg);

        HttpUtil.post(params, callback);
    }

    // 注册
    public void register(String phone, String code, String pwd,
                         String recommendUser, String role, ApiCallback callback) {
        // Only the password is transformed. recommendUser and role are strings sent as given;
        // unlike submitUserAuth, role needs no int conversion here.
        String pwdmd5 = CryptoUtil.encrypt(pwd);

        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "reg");
        map.put("userPhone", phone);
        map.put("code", code);
        map.put("pwd", pwdmd5);
        map.put("recommendUser", recommendUser);
        map.put("role", role);

        String signMsg = HttpUtil.sign(AppConfig.signKey, map);
        RequestParams params = new RequestParams(map);
        params.put("signMsg", signMsg);

        HttpUtil.post(params, callback);
    }

    // 查询绑定银行卡
    public void getBankCardList(String token, int page, String pageNum, ApiCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "bankcardList");
        map.put("token", token);
        map.put("page", String.valueOf(page));
        map.put("pageNum", pageNum);

        String signMsg = HttpUtil.sign(AppConfig.signKey, map);
        RequestParams params = new RequestParams(map);
        params.put("signMsg", signMsg);

        HttpUtil.post(params, callback);
    }

    // 获取用户信息
    public void getUserInfo(String token, ApiCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "userInfo");
        map.put("token", token);

        String signMsg = HttpUtil.sign(AppConfig.signKey, map);
        RequestParams params = new RequestParams(map);
        params.put("signMsg", signMsg);

        HttpUtil.post(params, callback);
    }

    // 登录
    public void login(String userName, String pwd, ApiCallback callback) {
        // As in register and resetPassword, only the CryptoUtil.encrypt result goes under the
        // password key, never the typed text.
        String pwdmd5 = CryptoUtil.encrypt(pwd);

        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "login");
        map.put("userName", userName);
        map.put("pwd", pwdmd5);

        // 计算检验值
        String signMsg = HttpUtil.sign(AppConfig.signKey, map);
        RequestParams params = new RequestParams(map);
        params.put("signMsg", signMsg);

        HttpUtil.post(params, callback);
    }

    // 提现
    public void deposit(String token, String money, String smsCode, String bankId, ApiCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "deposit");
        map.put("token", token);
        map.put("money", money);
        // smscode and bankid are lowercase keys, unlike the camelCase parameter names, and must
        // stay spelled this way to carry the same fields.
        map.put("smscode", smsCode);
        map.put("bankid", bankId);

        String signMsg = HttpUtil.sign(AppConfig.signKey, map);
        RequestParams params = new RequestParams(map);
        params.put("signMsg", signMsg);

        HttpUtil.post(params, callback);
    }

    // 查询充值记录
    public void getPayRecords(String token, int page, String pageNum, ApiCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "payRecord");
        map.put("token", token);
        map.put("page", String.valueOf(page));
        map.put("pageNum", pageNum);

        String signMsg = HttpUtil.sign(AppConfig.signKey, map);
        RequestParams params = new RequestParams(map);
        params.put("signMsg", signMsg);

        HttpUtil.post(params, callback);
    }

    // 处理本地图片后上传
    public void uploadImageFromPath(String imagePath, ApiCallback callback) throws FileNotFoundException {
        // The local image is decoded through BitmapUtil.decodeSampledBitmap with the values 500
        // and 800 before anything is uploaded.
        Bitmap bm = BitmapUtil.decodeSampledBitmap(imagePath, 500, 800);
        // saveBitmap writes the decoded bitmap back to imagePath, so the caller's original file is
        // replaced before the upload and is not restored afterwards.
        BitmapUtil.saveBitmap(bm,imagePath);

        // The File is created after the save, so it points at the rewritten content; from here on
        // the steps match uploadImage.
        File image = new File(imagePath);

        String signMsg = HttpUtil.sign(AppConfig.signKey, image.getName());

        RequestParams params = new RequestParams();
        params.put("signMsg", signMsg);
        params.put("file", image);
        params.put("merNo", "YOUR_MER_NO");

        HttpUtil.post(AppConfig.uploadUrl, params, callback);
    }

    // 更新头像
    public void updateUserLogo(String token,String myLogoImg, ApiCallback callback){
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "userLogo");
        map.put("token", token);
        // The value sent under myLogoImg is a string supplied by the caller; no file is attached
        // to this request.
        map.put("myLogoImg", myLogoImg);

        String signMsg = HttpUtil.sign(AppConfig.signKey, map);
        RequestParams params = new RequestParams(map);
        params.put("signMsg", signMsg);

        HttpUtil.post(params, callback);
    }

    // 查询提现记录
    public void getDepositRecords(String token, int page, String pageNum, ApiCallback callback){
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "depositRecord");
        map.put("token", token);
        map.put("page", String.valueOf(page));
        map.put("pageNum", pageNum);

        String signMsg = HttpUtil.sign(AppConfig.signKey, map);
        RequestParams params = new RequestParams(map);
        params.put("signMsg", signMsg);

        HttpUtil.post(params, callback);
    }

    // 查询未读消息个数
    public void getUnreadMessageCount(String token, ApiCallback callback){
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "messageCountNoRead");
        map.put("token", token);

        String signMsg = HttpUtil.sign(AppConfig.signKey, map);
        RequestParams params = new RequestParams(map);
        params.put("signMsg", signMsg);

        HttpUtil.post(params, callback);
    }

    // 删除消息
    public void deleteMessage(String token, String id, ApiCallback callback){
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "messageDel");
        map.put("token", token);
        map.put("id", id);

        String signMsg = HttpUtil.sign(AppConfig.signKey, map);
        RequestParams params = new RequestParams(map);
        params.put("signMsg", signMsg);

        HttpUtil.post(params, callback);
    }

    // 查询信用
    public void getCredit(String otherId,ApiCallback callback){
        // getCredit signs only the action and otherId and carries no token.
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "creditGet");
        map.put("otherId", otherId);

        String signMsg = HttpUtil.sign(AppConfig.signKey, map);
        RequestParams params = new RequestParams(map);
        params.put("signMsg", signMsg);

        HttpUtil.post(params, callback);
    }

    // 获取某条消息详情
    public void getMessageDetail(String token, String id, ApiCallback callback){
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "messageView");
        map.put("token", token);
        map.put("id", id);

        String signMsg = HttpUtil.sign(AppConfig.signKey, map);
        RequestParams params = new RequestParams(map);
        params.put("signMsg", signMsg);

        HttpUtil.post(params, callback);
    }

    // 全部已读
    public void markAllRead(String token, ApiCallback callback){
        Map<String, String> map = new HashMap<String, String>();
        // Only the action and the token are sent, so the request names no particular message.
        map.put("action", "readAll");
        map.put("token", token);

        String signMsg = HttpUtil.sign(AppConfig.signKey, map);
        RequestParams params = new RequestParams(map);
        params.put("signMsg", signMsg);

        HttpUtil.post(params, callback);
    }

    // 删除银行卡
    public void deleteBankCard(String token, String id, ApiCallback callback){
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "bankcardDel");
        map.put("token", token);
        map.put("id", id);

        String signMsg = HttpUtil.sign(AppConfig.signKey, map);
        RequestParams params = new RequestParams(map);
        params.put("signMsg", signMsg);

        HttpUtil.post(params, callback);
    }

    // 更新deviceToken
    public void updateDeviceToken(String token,String deviceToken, ApiCallback callback){
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "deviceToken");
        map.put("token", token);
        // The deviceToken is sent next to the session token under its own key; the two must not be
        // swapped.
        map.put("deviceToken", deviceToken);

        String signMsg = HttpUtil.sign(AppConfig.signKey, map);
        RequestParams params = new RequestParams(map);
        params.put("signMsg", signMsg);

        HttpUtil.post(params, callback);
    }

    // 首页轮播图
    public void getBannerList(String token, ApiCallback callback){
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "bannerList");
        map.put("token", token);

        String signMsg = HttpUtil.sign(AppConfig.signKey, map);
        RequestParams params = new RequestParams(map);
        params.put("signMsg", signMsg);

        HttpUtil.post(params, callback);
    }

    // 获取最新版本
    public void getAppVersion(ApiCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        // The signed map holds only the action, so this request needs no user data and no token.
        map.put("action", "appVersion");

        String signMsg = HttpUtil.sign(AppConfig.signKey, map);
        RequestParams params = new RequestParams(map);
        params.put("signMsg", signMsg);

        HttpUtil.post(params, callback);
    }
}
