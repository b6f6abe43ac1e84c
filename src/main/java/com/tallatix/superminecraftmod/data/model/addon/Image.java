package com.tallatix.superminecraftmod.data.model.addon;

/**
 * One picture of an add-on; youtube is set when the picture stands for a video.
 */
public class Image {
    public String url;
    public Youtube youtube;

    public String getUrl() {
        return url;
    }

    public Youtube getYoutube() {
        return youtube;
    }

    public static class Youtube {
        public String id;

        public String getId() {
            return id;
        }
    }
}
