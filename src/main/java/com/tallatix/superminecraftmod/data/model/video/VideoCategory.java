package com.tallatix.superminecraftmod.data.model.video;

/**
 * A video category: a row of the video_categories table. The url is the API path of its video list.
 */
public class VideoCategory {
    private final String url;
    private final String title;

    public VideoCategory(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
