/*
 * Holds one saved video record: title, video URL, category, publish time, a row id and a favourite
 * flag kept as the text "true" or "false", read and written through getters and setters.
 */
package com.alroria.caldaren.videosapp.firebase.favourite.model;

public class FavouriteVideo {


    private String title, videoUrl, videoCat, publishedAt, rowId;
    /**
     * Starts as "false"; isFavourite treats only the exact text "true" as favourited, so any other
     * value reads as not favourited.
     */
    private String favourite="false";

    public String getFavourite() {
        return favourite;
    }

    public void setFavourite(String favourite) {
        this.favourite = favourite;
    }

    public FavouriteVideo() {
    }

    /**
     * rowId is not set here and stays null until setRowId is called.
     */
    public FavouriteVideo(String title, String videoUrl, String videoCat, String publishedAt) {
        this.title = title;
        this.videoUrl = videoUrl;
        this.videoCat = videoCat;
        this.publishedAt = publishedAt;
    }


    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public boolean isFavourite() {
        return favourite.equals("true");
    }




    public String getRowId() {
        return rowId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoCat(String videoCat) {
        this.videoCat = videoCat;
    }

    public String getVideoCat() {
        return videoCat;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

}
