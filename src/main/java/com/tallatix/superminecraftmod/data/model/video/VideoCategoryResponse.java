package com.tallatix.superminecraftmod.data.model.video;

/**
 * One entry of main.json, as the API sends it.
 */
public class VideoCategoryResponse {
    private String url;
    private String title;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
