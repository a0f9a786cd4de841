/*
 * An Application subclass that, in the main process, starts loading the game's native libraries on
 * a background thread as early as attachBaseContext, so that later loads of the same libraries
 * find them already loaded. The library name comes from the android.app.lib_name manifest
 * meta-data, and without it nothing is preloaded. It also supplies a default WorkManager
 * configuration through Configuration.Provider.
 */
package org.cocos2dx.cpp;

import base.BaseApplication;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import androidx.work.Configuration;

import java.io.BufferedReader;
import java.io.FileReader;

public class ITIWApplication extends BaseApplication implements Configuration.Provider {

    private static final String TAG = "ITIWApplication";

    /**
     * Returns true when the process name equals the package name, and also when the name cannot be
     * determined; processes named like package:suffix return false.
     */
    public static boolean isMainProcess(Context context) {
        String process = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            process = Application.getProcessName();
        } else {
            BufferedReader reader = null;

            try {
                reader = new BufferedReader(new FileReader("/proc/self/cmdline"));
                String line = reader.readLine();

                if (line != null) {
                    // cmdline holds NUL-separated arguments, and the first of them is the process
                    // name.
                    process = line.trim().split("\0")[0];
                }
            } catch (Exception ignored) {
            } finally {
                try {
                    if (reader != null) reader.close();
                } catch (Exception ignored) {
                }
            }
        }

        return (process == null) || process.isEmpty() || process.equals(context.getPackageName());
    }

    private static void preloadNativeLibraries(final Context context) {
        String libraryName = null;

        try {
            Bundle metaData = context
                    .getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData;
            libraryName = metaData != null ? metaData.getString("android.app.lib_name") : null;
        } catch (Exception e) {
            Log.w(TAG, "lib_name meta-data lookup failed; no native preload", e);
        }

        if (libraryName == null || libraryName.isEmpty()) {
            return;
        }

        final String finalLibraryName = libraryName;

        new Thread(new Runnable() {
            @Override
            public void run() {
                long t0 = SystemClock.uptimeMillis();

                try {
                    // Loaded in this fixed order; the first failure skips the remaining loads and
                    // is only logged.
                    System.loadLibrary("c++_shared");
                    System.loadLibrary("openal");
                    System.loadLibrary(finalLibraryName);

                    Log.i(TAG, "native preload of " + finalLibraryName + " done in " +
                            (SystemClock.uptimeMillis() - t0) + " ms");
                } catch (Throwable t) {
                    Log.w(TAG, "native preload failed", t);
                }
            }
        }, "ITIW-native-preload").start();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Secondary processes skip the preload and do not load the native libraries here.
        if (isMainProcess(base)) {
            preloadNativeLibraries(base);
        }
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        // Default settings, which WorkManager takes from this provider when it initializes on
        // demand.
        return new Configuration.Builder().build();
    }
}
