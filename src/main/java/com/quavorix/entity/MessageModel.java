/*
 * Holds the message list as a list of MessageDetail rows, each a plain set of string fields with
 * getters and setters and no logic. messageList stays null until it is set, so callers must handle
 * null separately from an empty list.
 */
package com.quavorix.entity;

import java.util.List;

/**
 * The message list (getMsg).
 */
public class MessageModel {

    private List<MessageDetail> messageList;

    public List<MessageDetail> getMessageList() {
        // Returns the stored list itself, not a copy, so changes the caller makes to it show up
        // here.
        return messageList;
    }

    public void setMessageList(List<MessageDetail> messageList) {
        this.messageList = messageList;
    }

    /**
     * One system message.
     */
    public static class MessageDetail {
        private String id;
        private String type;
        /**
         * createTime and type are kept as strings exactly as given; nothing here parses them.
         */
        private String createTime;
        private String title;
        private String content;
        private String imgUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
