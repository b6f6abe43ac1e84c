package com.tallatix.superminecraftmod.data.model.review;

import android.widget.TextView;

import com.willy.ratingbar.BaseRatingBar;

import java.text.DateFormat;
import java.util.Date;

/**
 * One review of an add-on; time is in seconds since the epoch.
 */
public class Review {
    public String id;
    public Integer rate;
    public User user;
    public double time;
    public String text;

    public String getId() {
        return id;
    }

    public Integer getRate() {
        return rate;
    }

    public User getUser() {
        return user;
    }

    public double getTime() {
        return time;
    }

    public String getText() {
        return text;
    }

    public static void setReviewRating(BaseRatingBar ratingBar, int rate) {
        ratingBar.setRating(rate);
    }

    // Binding adapter: the review date, e.g. "Mar 5, 2021"
    public static void setReviewTime(TextView textView, double time) {
        textView.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date((long) (time * 1000))));
    }
}
