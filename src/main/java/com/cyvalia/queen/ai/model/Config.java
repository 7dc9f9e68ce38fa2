package com.cyvalia.queen.ai.model;

/** Limits of the free plan. */
public final class Config {
    // requests a free user may send per day; AppPreferences counts them down
    public static final int maxDaily = 10;

    private Config() {
    }
}
