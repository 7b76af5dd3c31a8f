/*
 * Wraps one private SharedPreferences file in static calls. Every call fetches the preferences
 * through ZhjwApplication's context, so none of them work before the application's onCreate has
 * run.
 */
package com.pelsavex.zhjw.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelsavex.zhjw.app.ZhjwApplication;

/**
 * The stored user name and password, kept in the app's SharedPreferences. Both read as "" until
 * a login succeeds.
 */
public class AppUtility
{
    // 静态成员变量
    //="- Static Members -">
    private static final String PREFERENCES_NAME = "userdata";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";
    //</editor-fold>

    // 实现逻辑
    //="- Implementation -">
    public static String loadUserName()
    {
        return getPreferences().getString(KEY_USERNAME, "");
    }

    public static String loadPassword()
    {
        return getPreferences().getString(KEY_PASSWORD, "");
    }

    public static void saveUserData(String p_UserName, String p_Password)
    {
        // commit writes both keys in one edit and blocks the calling thread until the write
        // finishes.
        getPreferences().edit()
                .putString(KEY_USERNAME, p_UserName)
                .putString(KEY_PASSWORD, p_Password)
                .commit();
    }

    protected static SharedPreferences getPreferences()
    {
        // MODE_PRIVATE limits the file to this app.
        return ZhjwApplication.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
    //</editor-fold>
}
