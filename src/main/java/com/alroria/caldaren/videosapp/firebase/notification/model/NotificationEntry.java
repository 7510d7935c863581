/*
 * Plain holder for one notification record, with one field per table column and every value kept
 * as a String, including the numeric row id. The four-argument constructor leaves rowId and
 * dateAndTime null. The database fills rowId only when it reads rows back, and dateAndTime must be
 * set separately before insert if it should be stored.
 */
package com.alroria.caldaren.videosapp.firebase.notification.model;

public class NotificationEntry {

    /**
     * Text form of the SQLite row_id; it is null until the entry comes from a database read.
     */
    private String rowId;
    private String dateAndTime;
    private String videoName;
    private String videoUrl;
    private String videoCat;

    private String videoDesc;

    public NotificationEntry() {
    }


    public NotificationEntry(String videoName, String videoUrl, String videoCat, String videoDesc) {
        this.videoName = videoName;
        this.videoUrl = videoUrl;
        this.videoCat = videoCat;
        this.videoDesc = videoDesc;
    }

    public String getDateAndTime() {
        return dateAndTime;
    }

    public void setDateAndTime(String dateAndTime) {
        this.dateAndTime = dateAndTime;
    }
    public String getRowId() {
        return rowId;
    }
    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public String getVideoName() {
        return videoName;
    }
    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoCat() {
        return videoCat;
    }
    public void setVideoCat(String videoCat) {
        this.videoCat = videoCat;
    }

    public String getVideoDesc() {
        return videoDesc;
    }
    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }
}
