/*
 * Holds the user-info reply. The nested UserInfo keeps name, avatar, type and end date as plain
 * strings, and endDate is passed on exactly as the server sent it.
 */
package com.galrera.framework.bean.resp;

/**
 * 用户信息返回；userType 为 "1" 表示会员
 */
public class RespUserInfoBean {
    private UserInfo data;

    public UserInfo getData() { return data; }

    public static class UserInfo {
        private String userName;
        private String avatar;
        private String userType;
        private String endDate;

        public String getUserName() { return userName; }
        public String getAvatar() { return avatar; }
        public String getUserType() { return userType; }
        public String getEndDate() { return endDate; }
    }
}
