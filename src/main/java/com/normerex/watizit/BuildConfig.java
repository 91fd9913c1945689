package com.normerex.watizit;

public final class BuildConfig {
    public static final Boolean AS_PROD = true;
}
