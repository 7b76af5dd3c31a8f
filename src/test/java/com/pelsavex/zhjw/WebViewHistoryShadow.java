/*
 * WebView shadow in which loadUrl refuses to run anywhere but the main looper's thread. It maps
 * only a single step back of the back-or-forward pair onto the history the parent shadow keeps;
 * any other step count reports false and does nothing.
 */
package com.pelsavex.zhjw;

import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Robolectric's WebView keeps a history but leaves canGoBackOrForward and goBackOrForward out;
 * as on a device, one step back is canGoBack and goBack. As on a device, loadUrl throws when it
 * is called off the UI thread.
 */
@Implements(WebView.class)
public class WebViewHistoryShadow extends ShadowWebView
{
    @Implementation
    @Override
    protected void loadUrl(String p_Url)
    {
        // A page load from a background task's worker thread fails the test here instead of
        // passing silently.
        if (Looper.myLooper() != Looper.getMainLooper())
        {
            throw new RuntimeException("A WebView method was called on thread '" + Thread.currentThread().getName() + "'");
        }
        super.loadUrl(p_Url);
    }

    @Implementation
    protected boolean canGoBackOrForward(int p_Steps)
    {
        // With -1 the answer follows canGoBack, for example true with two entries; -2 or 1 always
        // give false.
        return p_Steps == -1 && canGoBack();
    }

    @Implementation
    protected void goBackOrForward(int p_Steps)
    {
        if (p_Steps == -1)
        {
            goBack();
        }
    }
}
