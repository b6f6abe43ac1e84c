/*
 * Holds a review author's avatar url and binds it into a round image view through Glide.
 */
package com.tallatix.superminecraftmod.data.model.review;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfilePicture {
    public String url;

    public String getUrl() {
        return url;
    }

    public static void setAvatarUserReview(CircleImageView imageView, String url) {
        Glide.with(imageView).load(url).into(imageView);
    }
}
