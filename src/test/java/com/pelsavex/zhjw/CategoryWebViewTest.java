/*
 * Robolectric tests of the category bar, both in the standalone CategoryWebView screen and inside
 * Main's tab. They check the highlight and the loaded page, and that the chosen category comes
 * back after the activity is recreated.
 */
package com.pelsavex.zhjw;

import static com.pelsavex.zhjw.Screens.module;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsavex.zhjw.app.AppRuntime;
import com.pelsavex.zhjw.toolbar.IPhoneToolBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CategoryWebViewTest
{
    /**
     * The pixel the active item's background is expected to show; other items are checked against
     * 0xFFE0E0E0.
     */
    private static final int CURRENT_COLOR = 0xFF9EC3F0;

    @Before
    public void publishModules()
    {
        // Runs before each test, and setModuleList also raises AppRuntime's refresh flag. The
        // second module has three categories, and the assertions expect each category's page at
        // the module URL followed by the category's name.
        AppRuntime.setModuleList(Arrays.asList(module("W", "WebviewController", "http://localhost/w"),
                module("资讯", "CategoryWebviewController", "http://localhost/n/", "要闻", "通知", "警情")));
    }

    private static LinearLayout items(Activity p_Activity)
    {
        return (LinearLayout) p_Activity.findViewById(R.categorybar_id.itemcontainer);
    }

    private static int color(View p_Item)
    {
        // Reads the top-left pixel of the item's background bitmap to tell the current drawable
        // from the normal one.
        return ((BitmapDrawable) p_Item.getBackground()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void itemsShowTheActiveCategoryATapLoadsAnotherAndTheChoiceSurvivesRecreation() throws Exception
    {
        // module_index=1 picks 资讯, the second module, so its three categories fill the bar and the
        // first is active.
        ActivityController<CategoryWebView> oScreen = Screens.open("zhjw://categorywebview?module_index=1");
        LinearLayout oItems = items(oScreen.get());
        assertEquals(3, oItems.getChildCount());
        assertEquals("通知", ((TextView) oItems.getChildAt(1)).getText());
        assertEquals(CURRENT_COLOR, color(oItems.getChildAt(0)));
        WebView oWebView = (WebView) oScreen.get().findViewById(R.categoryweb_id.webview);
        assertEquals("http://localhost/n/要闻", Screens.loadedUrl(oWebView));

        // A tap changes the loaded page and moves the highlight from item 0 to item 1.
        oItems.getChildAt(1).performClick();
        assertEquals("http://localhost/n/通知", Screens.loadedUrl(oWebView));
        assertEquals(CURRENT_COLOR, color(oItems.getChildAt(1)));
        assertEquals(0xFFE0E0E0, color(oItems.getChildAt(0)));

        // recreate destroys the activity and rebuilds it from saved instance state, and the new
        // view must show category 1 both loaded and highlighted.
        oScreen.recreate();
        oWebView = (WebView) oScreen.get().findViewById(R.categoryweb_id.webview);
        assertEquals("http://localhost/n/通知", Screens.loadedUrl(oWebView));
        assertEquals(CURRENT_COLOR, color(items(oScreen.get()).getChildAt(1)));
    }

    @Test
    public void mainTabKeepsItsCategoryAcrossRecreation() throws Exception
    {
        ActivityController<Main> oMain = Screens.open("zhjw://main");
        ((IPhoneToolBar) oMain.get().findViewById(R.main_id.toolbar)).getChildAt(1).performClick();
        // Item 2 is 警情, in the bar of the 资讯 tab that the toolbar's child 1 opened.
        items(oMain.get()).getChildAt(2).performClick();

        oMain.recreate();
        assertEquals(CURRENT_COLOR, color(items(oMain.get()).getChildAt(2)));
        WebView oWebView = (WebView) oMain.get().findViewById(R.categoryweb_id.webview);
        assertEquals("http://localhost/n/警情", Screens.loadedUrl(oWebView));
    }
}
