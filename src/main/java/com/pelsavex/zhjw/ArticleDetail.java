/*
 * Shows one web page full-screen under a custom title bar. onCreate reads the title and URL from
 * the launching intent's extras, builds the title bar with a refresh button, hooks the WebView
 * callbacks, then starts the load, and the refresh button repeats that load. The WebView is looked
 * up once and cached, and the back key walks the WebView's own history before it leaves the
 * activity.
 */
package com.pelsavex.zhjw;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class ArticleDetail extends MetalFirstActivity {

    private String m_Url;
    /**
     * Default title, shown when the intent carries no "title" extra.
     */
    private String m_TitleText = "详情";
    private WebView m_WebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, or Android throws, so this call
        // comes before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_articledetail);

        // Input must be parsed before initTitleBar and loadArticle, which read the title and URL
        // fields that it sets.
        parseInputData();

        initTitleBar();

        bindEvent();

        loadArticle();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            WebView oWebView = getWebView();
            // Back steps through web history first. The key is consumed here without reaching
            // super, so the activity closes only when there is nothing left to go back to.
            if (oWebView.canGoBack()) {
                oWebView.goBack();
                return false;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 分析传递进来的参数
     */
    protected void parseInputData() {
        Intent oIntent = getIntent();
        Bundle inputData = oIntent.getExtras();
        // Missing extras or keys leave the defaults in place: the preset title and a null URL,
        // which makes loadArticle do nothing.
        if (inputData != null) {
            if (inputData.containsKey("title")) {
                String title = inputData.getString("title");
                setTitleText(title);
            }

            if (inputData.containsKey("url")) {
                String url = inputData.getString("url");
                setUrl(url);
            }
        }
    }

    protected void initTitleBar() {
        super.initTitleBar(R.articledetail_id.titlebar);

        // title
        String title = getTitleText();
        setTitleBarText(title);

        // refresh button
        addTitleBarIconButton(
                1,
                R.drawable.icon_titlebar_refresh);
    }

    protected void bindEvent() {
        WebView oWebView = getWebView();
        oWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // Progress runs from 0 to 100. The title-bar spinner is shown for any partial
                // value and hidden when the page completes.
                if (progress == 100) {
                    hideTitleProgress();
                } else {
                    showTitleBarProgress();
                }
            }
        });

        oWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(view.getContext(), "加载数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected void loadArticle() {
        String url = getUrl();
        // A null or empty URL skips the whole load, so the refresh button then leaves the current
        // content in place.
        if (url != null && url.length() > 0) {
            clearWebContent();

            // The local placeholder page is shown until the real page requested by loadUrl takes
            // over.
            displayLoading();

            WebView oWebView = getWebView();
            oWebView.loadUrl(url);
            // Empties the back list that onKeyDown consults, so going back starts from this load
            // rather than from earlier pages.
            oWebView.clearHistory();
        }
    }

    protected void displayLoading() {
        String loadingContent = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html;charset=utf-8\"><body>正在加载</body></html>";
        getWebView().loadData(loadingContent, "text/html", "utf-8");
    }

    protected void clearWebContent() {
        WebView oWebView = getWebView();
        oWebView.invalidate();
        oWebView.clearView();
    }

    @Override
    protected void onTitleBarButtonClick(int p_ButtonID) {
        loadArticle();
    }

    protected String getTitleText() {
        return m_TitleText;
    }

    protected void setTitleText(String p_Title) {
        m_TitleText = p_Title;
    }

    protected String getUrl() {
        return m_Url;
    }

    protected void setUrl(String p_Url) {
        m_Url = p_Url;
    }

    protected WebView getWebView() {
        if (m_WebView == null)
            m_WebView = (WebView) findViewById(R.articledetail_id.webview);

        return m_WebView;
    }
}
