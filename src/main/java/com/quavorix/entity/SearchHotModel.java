/*
 * Holds one hot word as a single string, null until set.
 */
package com.quavorix.entity;

/**
 * A hot search word.
 */
public class SearchHotModel {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
