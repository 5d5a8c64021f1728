package com.quavorix.entity;

/**
 * Answer of preventCOntroller: the video URL and the free (trial) time in seconds.
 */
public class PreventModel {

    private int freeTime;
    private String url;

    public int getFreeTime() {
        return freeTime;
    }

    public void setFreeTime(int freeTime) {
        this.freeTime = freeTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
