package com.pelsavex.zhjw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest
{
    /**
     * Dispatches both halves of a back press, so the key goes through the activity's normal key
     * handling.
     */
    private static void pressBack(ArticleDetail p_Activity)
    {
        p_Activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        p_Activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void articleShowsTitleLoadsRefreshesAndStepsBackThroughThePage() throws Exception
    {
        Intent oIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("zhjw://articledetail"))
                .putExtra("title", "通告").putExtra("url", "http://localhost/article/1");
        ArticleDetail oArticle = Screens.<ArticleDetail>open(oIntent).get();
        assertEquals("通告", ((TextView) oArticle.findViewById(R.titlebar_id.title)).getText());
        WebView oWebView = (WebView) oArticle.findViewById(R.articledetail_id.webview);
        assertEquals("http://localhost/article/1", shadowOf(oWebView).getLastLoadedUrl());

        // Loads a second page directly, so the next check shows that the title bar control reloads
        // the intent's URL rather than the current page.
        oWebView.loadUrl("http://localhost/article/2");
        oArticle.findViewById(R.articledetail_id.titlebar).findViewById(1).performClick();
        assertEquals("http://localhost/article/1", shadowOf(oWebView).getLastLoadedUrl());

        // With two history entries the first back press goes back inside the WebView. The second,
        // with nothing left to go back to, finishes the activity.
        shadowOf(oWebView).pushEntryToHistory("http://localhost/article/1");
        shadowOf(oWebView).pushEntryToHistory("http://localhost/article/3");
        pressBack(oArticle);
        assertEquals(1, shadowOf(oWebView).getGoBackInvocations());
        assertFalse(oArticle.isFinishing());
        pressBack(oArticle);
        assertTrue(oArticle.isFinishing());

        // Without a title extra the title falls back to 详情.
        ArticleDetail oUntitled = Screens.<ArticleDetail>open("zhjw://articledetail").get();
        assertEquals("详情", ((TextView) oUntitled.findViewById(R.titlebar_id.title)).getText());
    }
}
