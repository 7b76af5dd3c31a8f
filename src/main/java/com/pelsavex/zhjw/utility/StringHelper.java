/*
 * Static helpers; get reads through ZhjwApplication's context, so it works only after the
 * application has started.
 */
package com.pelsavex.zhjw.utility;

import com.pelsavex.zhjw.app.ZhjwApplication;

/**
 * String resources and checks.
 */
public class StringHelper
{
    public static String get(int p_ResourceID)
    {
        return ZhjwApplication.getContext().getString(p_ResourceID);
    }

    public static boolean isNullOrEmpty(String p_Text)
    {
        return p_Text == null || p_Text.length() == 0;
    }
}
