/*
 * Builds a screen around a WebView for one module: it inflates a layout, sets up a title bar with
 * a refresh button, wires the WebView callbacks, then loads the module's start URL. The public
 * constructor runs initView, bindEvent and loadContent in that order, because bindEvent needs the
 * title bar manager and the WebView that initView sets up. Page progress and titles flow back to
 * the title bar, load errors show a toast, link clicks are loaded through loadContent(String), and
 * file chooser requests hand their callback to the activity. goBack lets the activity step back
 * through the WebView history.
 */
package com.pelsavex.zhjw.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelsavex.zhjw.MainTabActivity;
import com.pelsavex.zhjw.MetalFirstActivity;
import com.pelsavex.zhjw.R;
import com.pelsavex.zhjw.entity.CategoryEntity;
import com.pelsavex.zhjw.entity.ModuleEntity;

import java.util.List;

public class WebViewManager extends ViewBase{
	protected int m_LayoutResourceID;
	protected ModuleEntity m_Module;
	
	/**
	 * Hides ViewBase.m_View, and getView is overridden to return this field, so the inherited
	 * field stays unset.
	 */
	protected View m_View;
	protected WebView m_WebView;
	protected TitleBarManager m_TitleBarManager;

	public WebViewManager(MetalFirstActivity p_Activity,int p_LayoutResourceID,ModuleEntity p_Module){
		setActivity(p_Activity);

		setLayoutResourceID(p_LayoutResourceID);
		setModule(p_Module);
		
		initView();
		bindEvent();
		loadContent();
	}
	/**
	 * For a subclass that sets its own members before it runs initView, bindEvent and loadContent.
	 */
	protected WebViewManager(){
	}
	protected void initView(){
		ModuleEntity oModule = getModule();
		int layoutResourceID = getLayoutResourceID();
		
	    // The view is inflated without a parent and is not attached to anything here.
	    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    m_View = inflater.inflate(layoutResourceID, null);		

		LinearLayout oTitleBar = (LinearLayout) m_View.findViewById(getTitleBarID());
		TitleBarManager oTitleBarManager = new TitleBarManager(oTitleBar);
		oTitleBarManager.setTitleBarText(oModule.getName());
		// Button ID 1 is the only button added, and the click handler in bindEvent ignores the ID,
		// so this button works as refresh.
		oTitleBarManager.addTitleBarIconButton(1, R.drawable.icon_titlebar_refresh);
		setTitleBarManager(oTitleBarManager);

		// getWebView looks the view up inside m_View, so this must come after the inflate above.
		WebView oWebView = getWebView();
		oWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		oWebView.getSettings().setJavaScriptEnabled(true);
	}
	protected void bindEvent(){
		final TitleBarManager oTitleBarManager = getTitleBarManager();
		final WebViewManager manager = this;
		oTitleBarManager.setOnTitleBarButtonClick(new TitleBarManager.OnTitleBarButtonClickListener(){
			@Override
			public void onClick(int p_ButtonID) {
				WebView oWebView = manager.getWebView();
				// When there is history, the current page is reloaded; otherwise the module's
				// start URL is loaded again.
				if(oWebView.canGoBack()){
					oWebView.reload();
				}else{
					manager.loadContent();
				}
			}
		});


		WebView oWebView = getWebView();
		oWebView.setWebChromeClient(new WebChromeClient(){
			   
			   public void onProgressChanged(WebView view, int progress)
			   {
			    // The progress indicator shows for any value below 100 and hides at exactly 100.
			    if(progress==100){
			    	oTitleBarManager.hideTitleProgress();
			    }else
			    {
			    	oTitleBarManager.showTitleBarProgress();
			    }
			   }
			   
				// Undocumented file chooser callbacks, hence no @Override

				@SuppressWarnings("unused")
				public void openFileChooser(ValueCallback<Uri> uploadMsg) {
					  // Each overload stores the callback on the activity, then starts an image chooser
					  // with request code FILECHOOSER_RESULTCODE; acceptType and capture are not used.
					  Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					  intent.addCategory(Intent.CATEGORY_OPENABLE);
					  intent.setType("image/*");
					  WebViewManager.this.m_Activity.mUploadMessage = uploadMsg;
					  WebViewManager.this.m_Activity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), MetalFirstActivity.FILECHOOSER_RESULTCODE);
				}
				
				public void openFileChooser( ValueCallback<Uri> uploadMsg, String acceptType ) {
				    WebViewManager.this.m_Activity.mUploadMessage = uploadMsg;
				    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				    intent.addCategory(Intent.CATEGORY_OPENABLE);
				    intent.setType("image/*");
				    WebViewManager.this.m_Activity.startActivityForResult( Intent.createChooser( intent, "File Chooser" ), MetalFirstActivity.FILECHOOSER_RESULTCODE);

				}
				
				public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture){
				    WebViewManager.this.m_Activity.mUploadMessage = uploadMsg;  
				    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				    intent.addCategory(Intent.CATEGORY_OPENABLE);
				    intent.setType("image/*");
				    WebViewManager.this.m_Activity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), MetalFirstActivity.FILECHOOSER_RESULTCODE);

				}
				
				@Override
				public void onReceivedTitle(WebView view, String title) {
					super.onReceivedTitle(view, title);
					// The page title replaces the module name set in initView.
					oTitleBarManager.setTitleBarText(title);
				}
			}
		);
		oWebView.setWebViewClient(new WebViewClient(){
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Toast.makeText(view.getContext(), "加载数据失败", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				// The menu is closed only when the activity is a MainTabActivity; other activities
				// are left alone.
				if(MainTabActivity.class.isInstance(m_Activity)){
					MainTabActivity ac = (MainTabActivity)m_Activity;
					ac.closeMenu();
				}
			}
			
			// Returning true stops the WebView's own navigation, and the URL is loaded instead
			// through loadContent(String) on a later message of the current thread's looper.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				loadContent(url);
				return true; 
			}
		});
	}
	
	/**
	 * Uses the first category's URL when the module has at least one category, and its target URL
	 * otherwise; for example, with categories A and B, only A's URL loads.
	 */
	protected void loadContent(){
		ModuleEntity oModule = getModule();
		final String url;

		List<CategoryEntity> oCategoryList = oModule.getCategoryList();
		if(oCategoryList != null && oCategoryList.size()>0){
			CategoryEntity oCategory = oCategoryList.get(0);
			url = oCategory.getUrl();
		}else{
			url = oModule.getTargetUrl();
		}
		
		// WebView methods must run on the UI thread.
		getActivity().runOnUiThread(new Runnable() {  
	        public void run() {  
	            WebView oWebView = getWebView();
				oWebView.loadUrl(url);
	        }  
	    });
	}
	protected void loadContent(String p_Url){
		final String url = p_Url;
		// A Handler built without a looper argument binds to the calling thread's looper, so this
		// must be called on a thread that has one.
		Handler  mHandler = new Handler();
		mHandler.post(new Runnable() {
		    @Override
		    public void run() {
		    	WebView oWebView = getWebView();
				oWebView.loadUrl(url);
		    }
		});
		
	}
	protected void displayLoading(){
		String loadingContent = "<html><head>"
				+"<meta http-equiv=\"Content-Type\" content=\"text/html;charset=utf-8\">"
				+"<body>正在加载</body>"
				+"</html>";
		getWebView().loadData(loadingContent, "text/html", "utf-8");
	}
	protected void clearWebContent(){
		WebView oWebView = getWebView();
        // Replaces the page with about:blank, then requests a redraw and clears the drawn content.
        oWebView.loadUrl("about:blank");
        oWebView.invalidate();
        oWebView.clearView();
	}
	
	@Override
	public boolean goBack(){
		boolean re = false;
		
		WebView oWebView = getWebView();
		// Checks exactly one step back and returns true only when that step was taken, so a false
		// result leaves the back press to the caller.
		boolean canGoBack = oWebView.canGoBackOrForward(-1);
		if(canGoBack){
			oWebView.goBackOrForward(-1);
			re = true;
		}

		return re;
	}
	
	
	
	public int getLayoutResourceID() {
		return m_LayoutResourceID;
	}
	public void setLayoutResourceID(int p_ResourceID) {
		this.m_LayoutResourceID = p_ResourceID;
	}
	public ModuleEntity getModule() {
		return m_Module;
	}
	public void setModule(ModuleEntity p_Module) {
		this.m_Module = p_Module;
	}
	@Override
	public View getView(){
		return m_View;
	}
	protected TitleBarManager getTitleBarManager() {
		return m_TitleBarManager;
	}
	protected void setTitleBarManager(TitleBarManager p_TitleBarManager) {
		this.m_TitleBarManager = p_TitleBarManager;
	}
	/**
	 * Looks the WebView up once and caches it; initView must have inflated m_View first, or
	 * getView() returns null.
	 */
	protected WebView getWebView() {
		if(m_WebView==null){
			m_WebView = (WebView) getView().findViewById(getWebViewID());
		}
		return m_WebView;
	}
	protected int getTitleBarID() {
		return R.web_id.titlebar;
	}
	protected int getWebViewID() {
		return R.web_id.webview;
	}
}
