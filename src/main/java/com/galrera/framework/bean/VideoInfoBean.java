/*
 * Read-only video entry in which every field, counts and durations included, is kept as a string.
 * Only params1 can be changed.
 */
package com.galrera.framework.bean;

/**
 * 视频信息（子类 ItemBean 自带 type 字段，这里不能再声明 type）
 */
public class VideoInfoBean {
    private String title;
    private String link;
    private String coverImage;
    private String upVote;
    private String duration;
    private String categoryId;
    /**
     * The only field with a setter, so it is the one value code can overwrite after the entry
     * exists.
     */
    private String params1;

    public String getTitle() { return title; }
    public String getLink() { return link; }
    public String getCoverImage() { return coverImage; }
    public String getUpVote() { return upVote; }
    public String getDuration() { return duration; }
    public String getCategoryId() { return categoryId; }
    public String getParams1() { return params1; }
    public void setParams1(String params1) { this.params1 = params1; }
}
