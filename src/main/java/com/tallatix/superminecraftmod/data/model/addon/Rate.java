/*
 * Holds the average rating; both adapters put it on a rating bar.
 */
package com.tallatix.superminecraftmod.data.model.addon;

import com.willy.ratingbar.BaseRatingBar;

/**
 * The rating statistic of an add-on (stat.rate).
 */
public class Rate {
    public double avg;

    public double getAvg() {
        return avg;
    }

    public static void setAddonItemRating(BaseRatingBar ratingBar, double avg) {
        // The average is a double and the bar takes a float, so 4.25 arrives as 4.25f.
        ratingBar.setRating((float) avg);
    }

    public static void setAddonDetailRating(BaseRatingBar ratingBar, double avg) {
        ratingBar.setRating((float) avg);
    }
}
