/*
 * Models the course detail as a tree: the top level holds the bought flag, one BaseInfo and a list
 * of Chapter, and each Chapter holds a list of ChapterData videos. Every class is plain fields
 * with getters and setters and no logic. Objects and lists stay null until set, and getters return
 * them as stored. A caller walking chapter and then getChapterData must therefore check each level
 * for null.
 */
package com.quavorix.entity;

import java.util.List;

/**
 * Course detail (courseDetail): whether it is bought, its base info and its chapters.
 */
public class VideoEntity {

    /**
     * Defaults to false, so an object whose buy was never set reads as not bought.
     */
    private boolean buy;
    private BaseInfo baseInfo;
    private List<Chapter> chapter;

    public boolean isBuy() {
        return buy;
    }

    public void setBuy(boolean buy) {
        this.buy = buy;
    }

    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(BaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public List<Chapter> getChapter() {
        return chapter;
    }

    public void setChapter(List<Chapter> chapter) {
        this.chapter = chapter;
    }

    /**
     * Name, subtitle and cover picture (videoSrc) of the course.
     */
    public static class BaseInfo {
        private String name;
        private String subtitle;
        private String videoSrc;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getVideoSrc() {
            return videoSrc;
        }

        public void setVideoSrc(String videoSrc) {
            this.videoSrc = videoSrc;
        }
    }

    /**
     * A chapter holds the videos (chapterData) of the course.
     */
    public static class Chapter {
        /**
         * A chapter carries only its video list here; it has no name or id field.
         */
        private List<ChapterData> chapterData;

        public List<ChapterData> getChapterData() {
            return chapterData;
        }

        public void setChapterData(List<ChapterData> chapterData) {
            this.chapterData = chapterData;
        }
    }

    /**
     * One video of a chapter.
     */
    public static class ChapterData {
        /**
         * Both fields are strings, kept exactly as given, and are null until set.
         */
        private String courseId;
        private String courseName;

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }
    }
}
