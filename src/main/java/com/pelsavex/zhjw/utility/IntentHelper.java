/*
 * Builds URIs from config_scheme and a host, and starts them as ACTION_VIEW intents so the system
 * picks the matching activity.
 */
package com.pelsavex.zhjw.utility;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelsavex.zhjw.R;

/**
 * The app's own URIs (config_scheme://host) and the activities they open through the manifest's
 * intent filters.
 */
public class IntentHelper
{
    public static String getUri(String p_Host)
    {
        return String.format("%s://%s", StringHelper.get(R.string.config_scheme), p_Host);
    }

    public static void startIntent(Context p_Context, String p_Uri)
    {
        Intent oIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(p_Uri));
        // startActivity throws ActivityNotFoundException when no activity matches the URI.
        p_Context.startActivity(oIntent);
    }
}
