package com.tallatix.superminecraftmod.data.model.video;

import java.io.Serializable;
import java.util.Objects;

/**
 * One video of one category: a row of the videos table. Serializable so it can travel in an Intent.
 */
public class Video implements Serializable {
    private final String duration;
    private final String imageUrl;
    private final String thumbnailUrl;
    private final String title;
    private final String url;
    private final Long views;
    private final String categoryUrl;
    private final boolean favorite;

    public Video(String duration, String imageUrl, String thumbnailUrl, String title, String url, Long views, String categoryUrl, boolean favorite) {
        this.duration = duration;
        this.imageUrl = imageUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.title = title;
        this.url = url;
        this.views = views;
        this.categoryUrl = categoryUrl;
        this.favorite = favorite;
    }

    // An ISO 8601 duration such as "PT4M13S"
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

    public String getCategoryUrl() {
        return categoryUrl;
    }

    public boolean isFavorite() {
        return favorite;
    }

    // The same video: equal url and category (the row key); the other fields may differ
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        Video that = (Video) obj;
        return Objects.equals(url, that.url) && Objects.equals(categoryUrl, that.categoryUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(url, categoryUrl);
    }

    // Every field equal
    public boolean sameAs(Video other) {
        return sameExceptFavorite(other) && favorite == other.favorite;
    }

    // Every field equal except the favorite flag
    public boolean sameExceptFavorite(Video other) {
        return Objects.equals(duration, other.duration)
                && Objects.equals(imageUrl, other.imageUrl)
                && Objects.equals(thumbnailUrl, other.thumbnailUrl)
                && Objects.equals(title, other.title)
                && Objects.equals(url, other.url)
                && Objects.equals(views, other.views)
                && Objects.equals(categoryUrl, other.categoryUrl);
    }
}
