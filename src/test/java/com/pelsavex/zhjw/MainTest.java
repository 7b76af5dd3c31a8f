/*
 * Tests Main with four modules: three web modules and one of type video with no URL. The list is
 * published through AppRuntime before Main is opened by URI, so it is in place during setup. The
 * helpers look up the toolbar, the flipper's current page and that page's title on every call,
 * because recreate replaces the activity and its views. The tests cover tab switching, building
 * each page once, keeping the selection across recreation, and the order the back key follows.
 */
package com.pelsavex.zhjw;

import static com.pelsavex.zhjw.Screens.module;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.pelsavex.zhjw.app.AppRuntime;
import com.pelsavex.zhjw.toolbar.IPhoneToolBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainTest
{
    private ActivityController<Main> m_Controller;

    @Before
    public void openMain() throws Exception
    {
        AppRuntime.setModuleList(Arrays.asList(module("A", "WebviewController", "http://localhost/a"),
                module("B", "WebviewController", "http://localhost/b"),
                module("C", "WebviewController", "http://localhost/c"), module("D", "video", null)));
        m_Controller = Screens.open("zhjw://main");
    }

    private IPhoneToolBar toolBar()
    {
        return (IPhoneToolBar) m_Controller.get().findViewById(R.main_id.toolbar);
    }

    private View shownTab()
    {
        return ((ViewFlipper) m_Controller.get().findViewById(R.main_id.viewFlipper)).getCurrentView();
    }

    private String shownTitle()
    {
        return ((TextView) shownTab().findViewById(R.titlebar_id.title)).getText().toString();
    }

    @Test
    public void tabClickShowsItsModuleOnceBuiltAndSelectionSurvivesRecreation() throws Exception
    {
        assertEquals("A", shownTitle());
        // Index 1 of getCompoundDrawables is the top drawable, so every item, the video module's
        // included, is expected to show an icon above its label.
        assertNotNull(((TextView) toolBar().getChildAt(0)).getCompoundDrawables()[1]);
        assertNotNull(((TextView) toolBar().getChildAt(3)).getCompoundDrawables()[1]);

        toolBar().getChildAt(1).performClick();
        assertEquals("B", shownTitle());
        WebView oWebView = (WebView) shownTab().findViewById(R.web_id.webview);
        assertEquals("http://localhost/b", Screens.loadedUrl(oWebView));
        // An in-animation on the flipper means tab switches are animated.
        assertNotNull(((ViewFlipper) m_Controller.get().findViewById(R.main_id.viewFlipper)).getInAnimation());

        toolBar().getChildAt(0).performClick();
        toolBar().getChildAt(1).performClick();
        // Visiting A, B, A, B leaves two pages in the flipper: a page is built the first time its
        // tab is shown and reused afterwards.
        assertEquals(2, ((ViewFlipper) m_Controller.get().findViewById(R.main_id.viewFlipper)).getChildCount());

        m_Controller.recreate();
        // After recreate the second item is still active and its page is shown.
        assertEquals(1, toolBar().getActiveItemIndex());
        assertEquals("B", shownTitle());
    }

    @Test
    public void backGoesThroughWebHistoryThenToFirstTabThenAsksToExit() throws Exception
    {
        toolBar().getChildAt(3).performClick();
        // From the video tab, which has no web history, back returns straight to the first item.
        m_Controller.get().onBackPressed();
        assertEquals(0, toolBar().getActiveItemID());

        toolBar().getChildAt(2).performClick();
        WebView oWebView = (WebView) shownTab().findViewById(R.web_id.webview);
        // Two history entries let the WebView go back, so the next back steps through the page
        // instead of changing tabs.
        shadowOf(oWebView).pushEntryToHistory("http://localhost/c");
        shadowOf(oWebView).pushEntryToHistory("http://localhost/c2");

        m_Controller.get().onBackPressed();
        assertEquals(1, shadowOf(oWebView).getGoBackInvocations());
        assertEquals("C", shownTitle());

        // After one step back the history has a single entry, so back moves to the first tab, and
        // no exit dialog appears yet.
        m_Controller.get().onBackPressed();
        assertEquals(0, toolBar().getActiveItemID());
        assertEquals("A", shownTitle());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // On the first tab back asks before exiting. The negative button keeps the activity and
        // the positive button finishes it; idle runs the work the button clicks post.
        m_Controller.get().onBackPressed();
        AlertDialog oDialog = ShadowAlertDialog.getLatestAlertDialog();
        oDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(oDialog.isShowing());
        assertFalse(m_Controller.get().isFinishing());

        m_Controller.get().onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(m_Controller.get().isFinishing());
    }
}
