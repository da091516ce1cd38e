/*
 * Bundles one feedback submission: title, content, category and contact text, plus three path
 * strings for a log, an image and a video. Every field is final and is set only in the
 * constructor.
 */
package com.vc.sdk;

public final class YtmsFeedback {
    final String title;
    final String content;
    final String category;
    final String contactInfo;
    final String logPath;
    final String imagePath;
    final String videoPath;

    public YtmsFeedback(String title,
                String content,
                String category,
                String contactInfo,
                String logPath,
                String imagePath,
                String videoPath) {
        this.title = title;
        this.content = content;
        this.category = category;
        this.contactInfo = contactInfo;
        // The paths are kept as plain strings; nothing here checks that the files exist, and
        // nothing opens them.
        this.logPath = logPath;
        this.imagePath = imagePath;
        this.videoPath = videoPath;
    }

    public String getTitle() {
        return title;
    }
    public String getContent() {
        return content;
    }
    public String getCategory() {
        return category;
    }
    public String getContactInfo() {
        return contactInfo;
    }
    public String getLogPath() {
        return logPath;
    }
    public String getImagePath() {
        return imagePath;
    }
    public String getVideoPath() {
        return videoPath;
    }
    /**
     * Prints the contact info and all three paths in full, so logging this object writes them out
     * as they are.
     */
    public String toString() {
        return "YtmsFeedback{title=" + this.title + ",content=" + this.content + ",category=" + this.category + ",contactInfo=" + this.contactInfo + ",logPath=" + this.logPath + ",imagePath=" + this.imagePath + ",videoPath=" + this.videoPath + "}";
    }
}
