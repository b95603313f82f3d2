/*
 * Two-string reply: status, which LoginActivity accepts only when it equals success ignoring case,
 * and user_id, which must also be non-null.
 */
package com.tv.telecine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of get_user.php for sign-in, registration and code redemption.
 */
public class User {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("user_id")
    private String userId;

    /**
     * DatabaseHelper builds the stored User with this constructor, status first.
     */
    public User(String status, String userId) {
        this.status = status;
        this.userId = userId;
    }

    public String getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }
}
