package com.alroria.caldaren.videosapp.firebase.favourite.model;

public class FavouriteVideo {


    private String title, description, thumbnailUrl, publishedAt, videoId;
    /**
     * Stored as the text "true" or "false" rather than a boolean. The "false" default keeps
     * isFavourite from seeing null unless setFavourite(null) is called.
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

    public FavouriteVideo(String title, String description, String thumbnailUrl, String publishedAt) {
        this.title = title;
        this.description = description;
        this.thumbnailUrl = thumbnailUrl;
        this.publishedAt = publishedAt;
    }


    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * Exact, case-sensitive match, so "True" or "1" read as not favourite. A null favourite throws
     * NullPointerException here.
     */
    public boolean isFavourite() {
        return favourite.equals("true");
    }




    public String getVideoId() {
        return videoId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

}
