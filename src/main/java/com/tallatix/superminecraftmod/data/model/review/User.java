/*
 * Author of a review: the name shown and the picture whose url the avatar adapter loads.
 */
package com.tallatix.superminecraftmod.data.model.review;

public class User {
    public String username;
    public ProfilePicture profilePicture;

    public String getUsername() {
        return username;
    }

    public ProfilePicture getProfilePicture() {
        return profilePicture;
    }
}
