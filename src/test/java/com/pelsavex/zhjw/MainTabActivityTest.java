/*
 * Builds MainTabActivity through Robolectric and checks four tabs tagged tab1 to tab4, each with
 * its listed label and its own WebView loading the same start page. It also checks that the menu
 * key toggles the tab strip, and that a finished page load hides the strip again.
 */
package com.pelsavex.zhjw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTabHost;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest
{
    /**
     * Sends a full key press, down then up, to the decor view, the way the hardware key reaches
     * the window.
     */
    private static void pressMenu(MainTabActivity p_Activity)
    {
        View oDecor = p_Activity.getWindow().getDecorView();
        oDecor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        oDecor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
    }

    @Test
    public void fourLabelledTabsOfOwnWebViewsAndAMenuKeyThatTogglesTheStrip() throws Exception
    {
        MainTabActivity oActivity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ShadowTabHost oTabHost = shadowOf((TabHost) oActivity.findViewById(android.R.id.tabhost));
        TabWidget oTabs = (TabWidget) oActivity.findViewById(android.R.id.tabs);
        String[] labels = { "房间操作", "操作电器", "对讲监控", "常用设置" };
        WebView oFirst = null;
        for (int i = 0; i < labels.length; i++)
        {
            TabHost.TabSpec oSpec = oTabHost.getSpecByTag("tab" + (i + 1));
            assertEquals(labels[i], ((TextView) shadowOf(oSpec).getIndicatorAsView().findViewById(R.id.tabLabel)).getText());
            WebView oWebView = (WebView) shadowOf(oSpec).getContentView().findViewById(R.web_id.webview);
            // Comparing with the previous tab's WebView shows each tab has its own instance; on
            // the first pass oFirst is null, so the check always holds.
            assertNotSame(oFirst, oWebView);
            assertEquals("http://app.example/html5/index.html",
                    Screens.loadedUrl(oWebView));
            oFirst = oWebView;
        }

        // The first press hides the strip and the second press shows it again.
        pressMenu(oActivity);
        assertEquals(View.GONE, oTabs.getVisibility());
        pressMenu(oActivity);
        assertEquals(View.VISIBLE, oTabs.getVisibility());

        // oFirst now holds the fourth tab's WebView. A finished page there hides the strip even
        // though the menu key had just made it visible.
        shadowOf(oFirst).getWebViewClient().onPageFinished(oFirst, "http://app.example/html5/index.html");
        assertEquals(View.GONE, oTabs.getVisibility());
    }
}
