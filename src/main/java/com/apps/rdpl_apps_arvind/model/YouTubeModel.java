package com.apps.rdpl_apps_arvind.model;

/**
 * One tutorial video row: title, thumbnail and duration (ISO 8601, e.g. "PT4M13S") from the
 * YouTube Data API. HelpingVideo passes the thumbnail URL as the second argument, and
 * YoutubeVideoAdapter loads getVideoId() into the row's thumbnail view with Glide.
 */
public class YouTubeModel {

    private String title;
    private String videoId;
    private String duration;

    public YouTubeModel(String title, String videoId, String duration) {
        this.title = title;
        this.videoId = videoId;
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getDuration() {
        return duration;
    }
}
