/*
 * Comment request keyed by targetId and commentId. addType is a boxed Integer that stays null
 * until set, and this class has no setters.
 */
package com.galrera.framework.bean.req;

/**
 * 评论参数
 */
public class ReqCommentAddBean {
    private String appId;
    private String token;
    private String targetId;
    private String commentId;
    private Integer addType;

    public String getAppId() { return appId; }
    public String getToken() { return token; }
    public String getTargetId() { return targetId; }
    public String getCommentId() { return commentId; }
    public Integer getAddType() { return addType; }
}
