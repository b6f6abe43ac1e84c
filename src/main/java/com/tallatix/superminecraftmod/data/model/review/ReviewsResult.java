/*
 * Mirrors the nested answer, so the list is reached through getData().getReviews().
 */
package com.tallatix.superminecraftmod.data.model.review;

import java.util.List;

/**
 * The answer of GET /addon/{id}/reviews: {"data": {"reviews": [...]}}.
 */
public class ReviewsResult {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public List<Review> reviews;

        public List<Review> getReviews() {
            return reviews;
        }
    }
}
