/*
 * Drives the app the way a launcher would, one screen at a time. It builds the starting intent and
 * opens the activity the manifest resolves for it through Screens. It then runs the paused
 * background tasks and dumps the visible view tree. Finally it follows the next activity that
 * screen started, until a screen starts none. Screens.pauseTasks has to come before the first
 * open, so that tasks started during setup wait for runTasks and each screen has finished loading
 * when it is printed.
 */
package com.pelsavex.zhjw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: does the launcher's part under Robolectric. Opens Splash (or, with -Duri=zhjw://...,
 * the activity that the manifest resolves for that URI), lets its tasks finish, follows each
 * activity start through the manifest's intent filters and prints what each screen shows.
 * Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch
{
    @Test
    public void launch() throws Exception
    {
        Screens.pauseTasks();
        String uri = System.getProperty("uri");
        // With no uri property the intent mirrors a home-screen launch limited to this package.
        // Otherwise it is a VIEW intent, so the manifest's filter for that URI picks the activity.
        Intent oIntent = uri == null
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.pelsavex.zhjw")
                : new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        while (oIntent != null)
        {
            Activity oActivity = Screens.open(oIntent).get();
            Screens.runTasks();
            System.out.println("== " + oActivity.getClass().getSimpleName() + " (" + oIntent + ")");
            print(oActivity.getWindow().getDecorView(), "");
            // A screen that finished itself is still printed, with a marker, because it may have
            // started the next one before finishing.
            if (oActivity.isFinishing())
            {
                System.out.println("   (finished)");
            }
            // getNextStartedActivity consumes the recorded start, so the loop ends after a screen
            // that started nothing.
            oIntent = shadowOf(oActivity).getNextStartedActivity();
        }
    }

    private static void print(View p_View, String p_Indent)
    {
        // A hidden or gone view is skipped along with its whole subtree.
        if (p_View.getVisibility() != View.VISIBLE)
        {
            return;
        }
        // TextView is tested first, so buttons and edit fields print as text. ListView is tested
        // before the general ViewGroup branch, so a list prints its adapter rows rather than its
        // recycled child views.
        if (p_View instanceof TextView)
        {
            TextView oText = (TextView) p_View;
            // Empty text prints the hint in parentheses instead; a field with no text and no hint
            // prints "(null)".
            System.out.println(p_Indent + oText.getClass().getSimpleName() + ": "
                    + (oText.getText().length() > 0 ? oText.getText() : "(" + oText.getHint() + ")"));
        }
        else if (p_View instanceof WebView)
        {
            System.out.println(p_Indent + "WebView: " + shadowOf((WebView) p_View).getLastLoadedUrl());
        }
        else if (p_View instanceof ListView)
        {
            ListAdapter oAdapter = ((ListView) p_View).getAdapter();
            for (int i = 0; i < oAdapter.getCount(); i++)
            {
                // Each row is printed by the item's toString, not by what its row view shows.
                System.out.println(p_Indent + "row " + i + ": " + oAdapter.getItem(i));
            }
        }
        else if (p_View instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) p_View).getChildCount(); i++)
            {
                print(((ViewGroup) p_View).getChildAt(i), p_Indent + "  ");
            }
        }
    }
}
