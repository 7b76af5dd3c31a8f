package com.pelsavex.zhjw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.pelsavex.zhjw.app.AppRuntime;
import com.pelsavex.zhjw.toolbar.IPhoneToolBar;
import com.pelsavex.zhjw.utility.AppUtility;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
    @Test
    public void splashSignsInPublishesLocalModulesAndOpensMain() throws Exception
    {
        AppUtility.saveUserData("zhang", "pw 1");
        List<String> requests = new ArrayList<String>();
        HttpServer oServer = Screens.serve(200, "{\"state\":\"failure\"}", requests);
        Screens.pauseTasks();
        Splash oSplash;
        try
        {
            oSplash = Screens.<Splash>open(new Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.pelsavex.zhjw")).get();
            Screens.runTasks();
        }
        finally
        {
            oServer.stop(0);
        }

        assertEquals("[GET username=zhang&password=pw+1]", requests.toString());
        assertEquals(13, AppRuntime.getModuleList().size());
        assertTrue(oSplash.isFinishing());
        Intent oNext = shadowOf(oSplash).getNextStartedActivity();
        assertEquals("zhjw://main", oNext.getDataString());

        Main oMain = Screens.<Main>open(oNext).get();
        IPhoneToolBar oToolBar = (IPhoneToolBar) oMain.findViewById(R.main_id.toolbar);
        assertEquals(5, oToolBar.getChildCount());
        assertEquals("警务资讯", ((TextView) oToolBar.getChildAt(0)).getText().toString());
        assertEquals("更多", ((TextView) oToolBar.getChildAt(4)).getText().toString());
        assertEquals(0, oToolBar.getActiveItemIndex());
    }
}
