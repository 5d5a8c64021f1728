package com.quavorix.entity;

import java.util.List;

/**
 * Browse history of one month: its label ("本月" for the current month), a time in that month
 * (milliseconds) and the courses and topics viewed.
 */
public class HistoryEntity {

    private String yearMonth;
    private long time;
    private List<CourseEntity> histories;

    public String getYearMonth() {
        return yearMonth;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public List<CourseEntity> getHistories() {
        return histories;
    }

    public void setHistories(List<CourseEntity> histories) {
        this.histories = histories;
    }
}
