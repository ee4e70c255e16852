/*
 * Comment-list request identified by videoId, with app and token; all fields have getters only.
 */
package com.galrera.framework.bean.req;

/**
 * 评论列表参数
 */
public class ReqCommentBean {
    private String appId;
    private String token;
    private String videoId;

    public String getAppId() { return appId; }
    public String getToken() { return token; }
    public String getVideoId() { return videoId; }
}
