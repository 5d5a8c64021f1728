/*
 * Groups the profile answer into a nested UInfo and a list of SearchEntity job titles, all plain
 * fields with getters and setters and no logic. uInfo and positionList stay null until they are
 * set. getPositionList returns the stored list itself rather than a copy.
 */
package com.quavorix.entity;

import java.util.List;

/**
 * The profile page (getMyMessage): the user's info and the job titles to choose from.
 */
public class SettingModel {

    private UInfo uInfo;
    private List<SearchEntity> positionList;

    /**
     * The accessors are spelled getuInfo and setuInfo, with a lowercase u after get and set, to
     * match the field uInfo.
     */
    public UInfo getuInfo() {
        return uInfo;
    }

    public void setuInfo(UInfo uInfo) {
        this.uInfo = uInfo;
    }

    public List<SearchEntity> getPositionList() {
        return positionList;
    }

    public void setPositionList(List<SearchEntity> positionList) {
        this.positionList = positionList;
    }

    /**
     * What the settings screen shows: head picture, nickname, phone, job title ("postion"), sex
     * (display text) and address.
     */
    public static class UInfo {
        private String userhead;
        private String username;
        private String phone;
        private String postion;
        /**
         * This holds text, not the 1 or 2 code that NetUtils.setSex sends, so one cannot be used
         * as the other without mapping.
         */
        private String sex;
        private String address;

        public String getUserhead() {
            return userhead;
        }

        public void setUserhead(String userhead) {
            this.userhead = userhead;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPostion() {
            return postion;
        }

        public void setPostion(String postion) {
            this.postion = postion;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
