/*
 * Starts the app as a device would and checks the start-up path: the launcher activity becomes the
 * activity AppActivity hands out statically, the application is ITIWApplication in its main
 * process, its background native preload finishes, and it supplies a WorkManager configuration.
 * Its startApp and messages helpers are shared by the other tests in this package, which read
 * ShadowLog to see what the code did.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.work.Configuration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Starts the launcher activity that the manifest names, as the host does. */
    static AppActivity startApp() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("org.cocos2dx.cpp");
        // setup() drives the activity through create, start, resume and visible, so onCreate has
        // stored the static activity by the time it returns.
        return Robolectric.buildActivity(AppActivity.class, launch).setup().get();
    }

    @Test
    public void startsPreloadsTheGameAndConfiguresWorkManager() throws Exception {
        AppActivity activity = startApp();

        ITIWApplication app = (ITIWApplication) RuntimeEnvironment.getApplication();
        assertSame(activity, AppActivity.getsActivity());
        assertTrue(ITIWApplication.isMainProcess(app));

        // The preload runs on its own thread.
        long deadline = System.currentTimeMillis() + 10000;
        while (!preloadDone() && System.currentTimeMillis() < deadline) Thread.sleep(20);
        assertTrue(preloadDone());

        Configuration configuration = app.getWorkManagerConfiguration();
        assertNotNull(configuration.getExecutor());
        assertNotNull(configuration.getWorkerFactory());
    }

    /** The messages logged under a tag. */
    static List<String> messages(String tag) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) found.add(item.msg);
        return found;
    }

    private static boolean preloadDone() {
        // Completion is seen only through this log line under the ITIWApplication tag, so its
        // wording is part of what the test checks.
        return messages("ITIWApplication").stream().anyMatch(m -> m.startsWith("native preload of MyGame done"));
    }
}
