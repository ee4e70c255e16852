package com.lorromex.gobang.utils;

import com.blankj.utilcode.util.SPUtils;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.req.ReqLoginBean;
import com.galrera.framework.bean.req.ReqUser;
import com.galrera.framework.bean.resp.RespUserInfoBean;
import com.galrera.framework.request.RequestGetUserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

/**
 * Login and VIP state kept in SPUtils (usable before App.onCreate has set its own preferences),
 * and the success test of server replies.
 */
public class ResponseUtils {

    private static final String KEY_TOKEN = "user_token";
    private static final String KEY_TYPE = "user_type";
    private static final String KEY_EXPIRES = "user_expires_date";
    private static final String KEY_DATA_UPDATE = "user_data_update";
    /** Date forms the server may send as endDate. */
    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    public static void setUserToken(String token) {
        SPUtils.getInstance().put(KEY_TOKEN, token == null ? "" : token);
    }

    public static String getUserToken() {
        return SPUtils.getInstance().getString(KEY_TOKEN, "");
    }

    public static boolean isLogin() {
        return !EmptyUtils.isEmpty(getUserToken());
    }

    public static void setUserType(String userType) {
        SPUtils.getInstance().put(KEY_TYPE, userType == null ? "" : userType);
    }

    public static void setExpiresDate(String endDate) {
        SPUtils.getInstance().put(KEY_EXPIRES, endDate == null ? "" : endDate);
    }

    /**
     * @return the stored end date in the given pattern, or "" when there is none
     */
    public static String getExpiresDate(String pattern) {
        Date date = parseExpires();
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * VIP: user type "1" with an end date that has not passed.
     */
    public static boolean isVipUser() {
        Date date = parseExpires();
        return isLogin() && "1".equals(SPUtils.getInstance().getString(KEY_TYPE))
                && date != null && date.getTime() > System.currentTimeMillis();
    }

    public static void loginOut() {
        SPUtils.getInstance().remove(KEY_TOKEN);
        SPUtils.getInstance().remove(KEY_TYPE);
        SPUtils.getInstance().remove(KEY_EXPIRES);
    }

    /**
     * @return true when the reply's code is 0 ("0" or 0)
     */
    public static boolean isSuccess(String response) {
        try {
            JsonObject json = JsonParser.parseString(response).getAsJsonObject();
            JsonElement code = json.get("code");
            return code != null && "0".equals(code.getAsString());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * When logged in, fetches the user from the server and stores type and end date. A reply
     * other than success logs out; a network failure keeps the stored state.
     */
    public static void updateLogin() {
        if (!isLogin()) return;
        try {
            ReqUser reqUser = new ReqUser();
            reqUser.setAppId("gobang3");
            reqUser.setToken(getUserToken());
            RequestGetUserInfo.getUserInfo(reqUser, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(String response, int id) {
                    String res = ResponseBaseUtils.getRealResponse(response);
                    RespUserInfoBean bean = isSuccess(res) ? new Gson().fromJson(res, RespUserInfoBean.class) : null;
                    if (bean == null || bean.getData() == null) {
                        loginOut();
                        return;
                    }
                    setUserType(bean.getData().getUserType());
                    setExpiresDate(bean.getData().getEndDate());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setUserDataUpdate(String flag) {
        SPUtils.getInstance().put(KEY_DATA_UPDATE, flag);
    }

    public static boolean isUserDataUpdate() {
        return "1".equals(SPUtils.getInstance().getString(KEY_DATA_UPDATE));
    }

    public static void clearUserDataUpdate() {
        SPUtils.getInstance().remove(KEY_DATA_UPDATE);
    }

    /**
     * Login parameters from a third-party (UMeng) authorisation result.
     *
     * @param loginMedia "2" WeChat, "3" QQ
     */
    public static ReqLoginBean getUserInfo(Map<String, String> map, String loginMedia) {
        ReqLoginBean bean = new ReqLoginBean();
        bean.setNickName(map.get("name"));
        bean.setAvatar(map.get("iconurl"));
        bean.setOpenId(map.get("openid"));
        bean.setUnionId(map.get("unionid"));
        bean.setLoginMedia(loginMedia);
        return bean;
    }

    private static Date parseExpires() {
        String value = SPUtils.getInstance().getString(KEY_EXPIRES);
        if (EmptyUtils.isEmpty(value)) return null;
        for (String pattern : DATE_PATTERNS) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(value);
            } catch (Exception ignored) {
            }
        }
        return null;
    }
}
