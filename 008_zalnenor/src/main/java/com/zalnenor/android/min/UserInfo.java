package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The user values of FeedAdConfig (id, age, gender) that go into the session request. One shared
 * instance, created by FeedAd.init or FeedAd.setConfig.
 */
public class UserInfo implements AdSlotInfo {
    public static UserInfo instance;

    public final AtomicReference<String> userId = new AtomicReference<>(null);
    public final AtomicReference<Integer> userAge = new AtomicReference<>(0);
    public final AtomicReference<UserGender> userGender = new AtomicReference<>(UserGender.UserGenderUnknown);

    /** The user's age, 0 when unknown. */
    @Override
    public int getUserAge() {
        Integer age = userAge.get();
        return age == null ? 0 : age;
    }

    /** The publisher's id for the user. */
    @Nullable
    @Override
    public String getUserId() {
        return userId.get();
    }

    @NonNull
    @Override
    public UserGender getUserGender() {
        return userGender.get();
    }
}
