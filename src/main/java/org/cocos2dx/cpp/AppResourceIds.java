package org.cocos2dx.cpp;

/**
 * The resource ids that the bridges read, taken from the R that aapt makes.
 */
public final class AppResourceIds {

    public static final class string {
        public static final int applovin_max_sdk_key = R.string.applovin_max_sdk_key;
    }

    public static final class dimen {
        public static final int banner_height = R.dimen.banner_height;
    }
}
