/*
 * Holds one row of search results or browse history as plain fields, each with a getter and
 * setter, and no logic of its own. Until a setter runs, the string fields are null, type and watch
 * are 0, and show and select are false. Because type defaults to 0, an item whose type was never
 * set reads as a topic.
 */
package com.quavorix.entity;

/**
 * A course (type 1) or topic (type 0) in search results and browse history. show and select are
 * the history screen's edit state.
 */
public class CourseEntity {

    /**
     * The setter does no checks, so any number other than 0 or 1 is kept exactly as given.
     */
    private int type;
    private String courseId;
    private String cover;
    private String name;
    private String description;
    private String time;
    private int watch;
    /**
     * price and duration are stored as strings exactly as given; nothing here parses or formats
     * them.
     */
    private String price;
    private String duration;
    /**
     * Both flags start false and are independent of each other in this class.
     */
    private boolean show;
    private boolean select;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getWatch() {
        return watch;
    }

    public void setWatch(int watch) {
        this.watch = watch;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
