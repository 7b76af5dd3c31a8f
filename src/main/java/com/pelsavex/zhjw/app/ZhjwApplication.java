/*
 * Keeps the Application instance in a static field at startup, so static helpers can reach a
 * Context without one being passed in.
 */
package com.pelsavex.zhjw.app;

import android.app.Application;
import android.content.Context;

/**
 * The application: gives StringHelper and AppUtility their context.
 */
public class ZhjwApplication extends Application
{
    private static ZhjwApplication s_Instance;

    @Override
    public void onCreate()
    {
        super.onCreate();
        s_Instance = this;
    }

    public static Context getContext()
    {
        // Null until onCreate has run.
        return s_Instance;
    }
}
