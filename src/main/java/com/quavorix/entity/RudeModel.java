/*
 * Wraps the agreement text in one string field, which is null until set.
 */
package com.quavorix.entity;

/**
 * The user agreement (APPURL.GETRUDE).
 */
public class RudeModel {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
