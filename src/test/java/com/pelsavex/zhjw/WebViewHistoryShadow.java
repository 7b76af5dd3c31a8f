package com.pelsavex.zhjw;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Robolectric's WebView keeps a history but leaves canGoBackOrForward and goBackOrForward out;
 * as on a device, one step back is canGoBack and goBack.
 */
@Implements(WebView.class)
public class WebViewHistoryShadow extends ShadowWebView
{
    @Implementation
    protected boolean canGoBackOrForward(int p_Steps)
    {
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
