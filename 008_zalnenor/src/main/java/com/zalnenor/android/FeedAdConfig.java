package com.zalnenor.android;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Lets you configure some data about the user
 *
 * @see FeedAd#setConfig(FeedAdConfig)
 */
public final class FeedAdConfig {

    /**
     * Represents user gender
     */
    public enum UserGender {
        /**
         * Represents male user
         */
        Male,
        /**
         * Represents female user
         */
        Female,
        /**
         * Represents unknown gender
         */
        Unknown
    }

    /**
     * Builds a new {@link FeedAdConfig} instance
     *
     * @return a new instance of the config
     */
    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Config builder
     */
    public static class Builder {

        /**
         * Defaults are set in the initializer below. build() copies them as they are: age 0 means
         * not set, and userId stays null.
         */
        public FeedAdConfig.UserGender userGender;
        public int userAge;
        public String userId;

        {
            //defaults
            userGender = UserGender.Unknown;
            userAge = 0;
            userId = null;
        }

        /**
         * Sets the user id
         *
         * @param userId the user ID or null
         * @return the builder instance
         * @throws IllegalArgumentException if the argument is too long (> 256 chars)
         */
        public Builder setUserId(@Nullable String userId) {
            // Null is allowed and clears the ID. 256 characters pass and 257 throw.
            if (userId != null && userId.length() > 256) {
                throw new IllegalArgumentException("user ID is too long");
            }
            this.userId = userId;
            return this;
        }

        /**
         * Sets the user's age
         *
         * @param userAge age
         * @return the builder instance
         * @throws IllegalArgumentException if age < 1
         */
        public Builder setUserAge(@IntRange(from = 0) int userAge) {
            // Only ages of 1 and up are accepted: 0 throws and 1 passes. The default 0 can
            // therefore only come from never calling this setter.
            if (userAge < 1) {
                throw new IllegalArgumentException("user's age must not be lower than 0");
            }
            this.userAge = userAge;
            return this;
        }

        /**
         * Sets the user's gender
         *
         * @param gender gender
         * @return the builder instance
         * @throws NullPointerException if the argument is {@code null}
         */
        public Builder setUserGender(@NonNull FeedAdConfig.UserGender gender) {
            // The explicit check makes null fail here. Otherwise it would fail later, when
            // setConfig switches on the gender.
            if (gender == null) {
                throw new NullPointerException("user's gender must not be null");
            }
            this.userGender = gender;
            return this;
        }

        /**
         * Returns a new instance of the {@link FeedAdConfig}
         *
         * @return a new instance of the {@link FeedAdConfig} with parameters set up with this builder
         */
        public FeedAdConfig build() {
            return new FeedAdConfig(userId, userAge, userGender);
        }
    }

    @NonNull
    public final UserGender userGender;
    public final int userAge;
    @Nullable
    public final String userId;

    /**
     * No validation happens here. Unlike the builder, this constructor accepts any age and any
     * user ID length.
     */
    public FeedAdConfig(@Nullable String userId, @IntRange(from = 0) int userAge, @NonNull UserGender userGender) {
        this.userId = userId;
        this.userAge = userAge;
        this.userGender = userGender;
    }

    /**
     * Gets the user ID
     *
     * @return the id or null
     */
    @Nullable
    public String getUserId() {
        return userId;
    }

    /**
     * Gets user's gender
     *
     * @return the gender
     */
    @NonNull
    public UserGender getUserGender() {
        return userGender;
    }

    /**
     * Gets user's age
     *
     * @return the age or 0 (0 means not set)
     */
    public int getUserAge() {
        return userAge;
    }

}
