/*
 * Read-only holder of one feedback entry. createTime stays a raw string, and any field, the reply
 * included, is null when absent.
 */
package com.galrera.framework.bean;

/**
 * 一条反馈及回复
 */
public class FeedBackBean {
    private String phone;
    private String createTime;
    private String opinion;
    private String reply;

    public String getPhone() { return phone; }
    public String getCreateTime() { return createTime; }
    public String getOpinion() { return opinion; }
    public String getReply() { return reply; }
}
