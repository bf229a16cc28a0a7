/*
 * Holds a news-list reply: an error code and message, plus a list of entries that each carry an
 * id, title, publish date, publish time and cover image URL.
 */
package com.alralix.allknow.bean;

import java.util.List;

public class NewsListBean {
    private String error_info;
    /**
     * Kept as text. The shop-list handler compares the same key with "0" to decide success.
     */
    private String error_no;
    /**
     * Stays null when the reply has no result_list, so callers must check for null before taking
     * its size.
     */
    private List<ResultListBean> result_list;

    public String getError_info() {
        return error_info;
    }

    public void setError_info(String error_info) {
        this.error_info = error_info;
    }

    public String getError_no() {
        return error_no;
    }

    public void setError_no(String error_no) {
        this.error_no = error_no;
    }

    public List<ResultListBean> getResult_list() {
        return result_list;
    }

    public void setResult_list(List<ResultListBean> result_list) {
        this.result_list = result_list;
    }

    /**
     * Static, so instances can be created without an enclosing NewsListBean, which a mapper needs
     * to build list elements.
     */
    public static class ResultListBean {
        private String news_content_id;
        private String news_title;
        /**
         * Date and time are two separate unparsed strings, so any sorting by time must join or
         * parse them.
         */
        private String publish_date;
        private String publish_time;
        private String face_img_url;

        public String getNews_content_id() {
            return news_content_id;
        }

        public void setNews_content_id(String news_content_id) {
            this.news_content_id = news_content_id;
        }

        public String getNews_title() {
            return news_title;
        }

        public void setNews_title(String news_title) {
            this.news_title = news_title;
        }

        public String getPublish_date() {
            return publish_date;
        }

        public void setPublish_date(String publish_date) {
            this.publish_date = publish_date;
        }

        public String getPublish_time() {
            return publish_time;
        }

        public void setPublish_time(String publish_time) {
            this.publish_time = publish_time;
        }

        public String getFace_img_url() {
            return face_img_url;
        }

        public void setFace_img_url(String face_img_url) {
            this.face_img_url = face_img_url;
        }
    }
}
