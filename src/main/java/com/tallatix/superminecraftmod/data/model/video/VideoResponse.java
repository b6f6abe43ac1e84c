/*
 * Holds six fields as the API sends them; Video has a category url and a favourite flag that this
 * does not carry.
 */
package com.tallatix.superminecraftmod.data.model.video;

/**
 * One entry of a category's video list, as the API sends it.
 */
public class VideoResponse {
    private String duration;
    private String imageUrl;
    private String thumbnailUrl;
    private String title;
    private String url;
    /**
     * A boxed Long, so a field that is never set stays null rather than 0.
     */
    private Long views;

    public String getDuration() {
        return duration;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public Long getViews() {
        return views;
    }
}
