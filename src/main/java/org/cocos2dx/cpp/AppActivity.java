package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher activity. It keeps itself in a static field so the static ad and analytics
 * bridges, called by the native game, can reach it.
 */
public class AppActivity extends Activity {

    private static AppActivity sActivity;

    public static AppActivity getsActivity() {
        return sActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sActivity = this;
    }
}
