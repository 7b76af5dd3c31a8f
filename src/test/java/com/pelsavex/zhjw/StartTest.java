/*
 * Follows a cold start with saved credentials. Splash first reaches no service, shows an alert and
 * starts nothing. Once the server is up, the alert's positive button retries, and the sign-in goes
 * out as a GET with the stored fields. Even though the reply reports failure, Splash publishes
 * thirteen modules, finishes and starts Main by URI. Main then shows five toolbar items with the
 * first one active.
 */
package com.pelsavex.zhjw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pelsavex.zhjw.app.AppRuntime;
import com.pelsavex.zhjw.toolbar.IPhoneToolBar;
import com.pelsavex.zhjw.utility.AppUtility;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
    @Test
    public void splashRetriesAnUnreachableServiceThenSignsInPublishesLocalModulesAndOpensMain() throws Exception
    {
        // The space in the saved password checks form encoding: it must appear as "+" in the
        // recorded query.
        AppUtility.saveUserData("zhang", "pw 1");
        List<String> requests = new ArrayList<String>();
        Screens.pauseTasks();
        Splash oSplash = Screens.<Splash>open(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.pelsavex.zhjw")).get();
        Screens.runTasks();
        AlertDialog oDialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("配置读取失败!", shadowOf(oDialog).getMessage().toString());
        assertNull(shadowOf(oSplash).getNextStartedActivity());

        HttpServer oServer = Screens.serve(200, "{\"state\":\"failure\"}", requests);
        try
        {
            oDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The click posts the retry to the main looper; idling runs it so the new task is
            // queued before runTasks drains it.
            shadowOf(Looper.getMainLooper()).idle();
            Screens.runTasks();
        }
        finally
        {
            oServer.stop(0);
        }

        assertEquals("[GET username=zhang&password=pw+1]", requests.toString());
        // Thirteen modules although the reply reported failure, so the list does not come from the
        // reply.
        assertEquals(13, AppRuntime.getModuleList().size());
        assertTrue(oSplash.isFinishing());
        Intent oNext = shadowOf(oSplash).getNextStartedActivity();
        assertEquals("zhjw://main", oNext.getDataString());

        Main oMain = Screens.<Main>open(oNext).get();
        IPhoneToolBar oToolBar = (IPhoneToolBar) oMain.findViewById(R.main_id.toolbar);
        // Thirteen modules give five toolbar items, the last of which carries its own label rather
        // than a module name.
        assertEquals(5, oToolBar.getChildCount());
        assertEquals("警务资讯", ((TextView) oToolBar.getChildAt(0)).getText().toString());
        assertEquals("更多", ((TextView) oToolBar.getChildAt(4)).getText().toString());
        assertEquals(0, oToolBar.getActiveItemIndex());
    }
}
