/*
 * Reply of the video list: a code, a total and a list of rows, each a video with its title, link,
 * cover image, author and source link.
 */
package com.lorromex.gobang.bena;

import java.util.List;

/**
 * Reply of GET /api/video/list as FreeActivity's Retrofit call reads it.
 */
public class VideoResponse {
    private int code;
    private int total;
    /**
     * Stays null when the reply has no rows, so readers must check it before iterating.
     */
    private List<Row> rows;

    public int getCode() {
        return code;
    }

    public int getTotal() {
        return total;
    }

    public List<Row> getRows() {
        return rows;
    }

    /**
     * One video of the list; like the outer class it has getters only, so its values come from
     * deserialization.
     */
    public static class Row {
        private String videoId;
        private String title;
        private String link;
        private String coverImage;
        private String author;
        private String sourceLink;

        public String getVideoId() {
            return videoId;
        }

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public String getAuthor() {
            return author;
        }

        public String getSourceLink() {
            return sourceLink;
        }
    }
}
