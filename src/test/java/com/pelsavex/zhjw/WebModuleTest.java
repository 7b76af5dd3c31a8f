/*
 * Drives one web tab in Main by calling its WebChromeClient and WebViewClient directly, as the
 * WebView would. A received title replaces the title bar text, progress below 100 shows the
 * progress view and 100 hides it, links load in the same view, and a load error shows a toast. The
 * title-bar button with id 1 reloads the page. A file chooser result reaches the page's callback
 * once, and a cancel passes null.
 */
package com.pelsavex.zhjw;

import static com.pelsavex.zhjw.Screens.module;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.pelsavex.zhjw.app.AppRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebModuleTest
{
    @Test
    public void webTabShowsTitlesProgressLinksErrorsRefreshesAndHandsBackAChosenFile() throws Exception
    {
        AppRuntime.setModuleList(Arrays.asList(module("A", "WebviewController", "http://localhost/a")));
        Main oMain = Screens.<Main>open("zhjw://main").get();
        View oTab = ((ViewFlipper) oMain.findViewById(R.main_id.viewFlipper)).getCurrentView();
        TextView oTitle = (TextView) oTab.findViewById(R.titlebar_id.title);
        View oProgress = oTab.findViewById(R.titlebar_id.progress);
        WebView oWebView = (WebView) oTab.findViewById(R.web_id.webview);
        WebChromeClient oChrome = shadowOf(oWebView).getWebChromeClient();
        WebViewClient oClient = shadowOf(oWebView).getWebViewClient();
        assertEquals("A", oTitle.getText());
        assertEquals("http://localhost/a", Screens.loadedUrl(oWebView));

        oChrome.onReceivedTitle(oWebView, "Page A");
        assertEquals("Page A", oTitle.getText());
        oChrome.onProgressChanged(oWebView, 40);
        assertEquals(View.VISIBLE, oProgress.getVisibility());
        oChrome.onProgressChanged(oWebView, 100);
        assertEquals(View.GONE, oProgress.getVisibility());

        // Returning true means the client handled the URL itself, by loading it in this same
        // WebView.
        assertTrue(oClient.shouldOverrideUrlLoading(oWebView, "http://localhost/b"));
        assertEquals("http://localhost/b", Screens.loadedUrl(oWebView));
        oClient.onReceivedError(oWebView, -2, "host lookup", "http://localhost/b");
        assertEquals("加载数据失败", ShadowToast.getTextOfLatestToast());

        // With no history, button 1 loads the module URL again; once there are history entries it
        // calls reload instead, counted once.
        oTab.findViewById(1).performClick();
        assertEquals("http://localhost/a", Screens.loadedUrl(oWebView));
        shadowOf(oWebView).pushEntryToHistory("http://localhost/a");
        shadowOf(oWebView).pushEntryToHistory("http://localhost/b");
        oTab.findViewById(1).performClick();
        assertEquals(1, shadowOf(oWebView).getReloadInvocations());

        List<Uri> chosen = new ArrayList<Uri>();
        ValueCallback<Uri> oCallback = chosen::add;
        // Found by reflection on the client's runtime class with the callback-and-type signature.
        // getMethod finds only public methods, inherited ones included.
        Method oOpen = oChrome.getClass().getMethod("openFileChooser", ValueCallback.class, String.class);
        oOpen.setAccessible(true);
        oOpen.invoke(oChrome, oCallback, "image/*");
        ShadowActivity.IntentForResult oRequest = shadowOf(oMain).getNextStartedActivityForResult();
        // The chooser must be started with this request code so that the activity result is routed
        // back to the callback.
        assertEquals(MetalFirstActivity.FILECHOOSER_RESULTCODE, oRequest.requestCode);
        Intent oData = new Intent().setData(Uri.parse("content://images/1"));
        shadowOf(oMain).receiveResult(oRequest.intent, Activity.RESULT_OK, oData);
        // The same result is delivered twice, but the list gains one entry, so the callback is
        // used once and then dropped.
        shadowOf(oMain).receiveResult(oRequest.intent, Activity.RESULT_OK, oData);
        assertEquals(Arrays.asList(Uri.parse("content://images/1")), chosen);

        oOpen.invoke(oChrome, oCallback, "image/*");
        // A second chooser call reuses the earlier request; a cancelled result hands the callback
        // null.
        shadowOf(oMain).receiveResult(oRequest.intent, Activity.RESULT_CANCELED, oData);
        assertEquals(Arrays.asList(Uri.parse("content://images/1"), null), chosen);
    }
}
