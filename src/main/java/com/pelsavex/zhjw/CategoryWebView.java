/*
 * Hosts the category web view of a single module on its own screen. The module is chosen by the
 * "module_index" query parameter of the intent's data URI, which is used as an index into the
 * runtime module list. The view manager's category changes are written back to m_ActivedCategory.
 */
package com.pelsavex.zhjw;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.pelsavex.zhjw.annotation.RestoreInstanceState;
import com.pelsavex.zhjw.annotation.SaveInstanceState;
import com.pelsavex.zhjw.app.AppRuntime;
import com.pelsavex.zhjw.entity.ModuleEntity;
import com.pelsavex.zhjw.view.CategoryWebViewManager;

public class CategoryWebView extends MetalFirstActivity {
	
	private int m_ModuleIndex;
	/**
	 * Category the view opens on; the manager's change listener updates it.
	 */
	private int m_ActivedCategory = 0;

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.a_categorywebview);

		parseInputData();
		initView();
	}
	
	protected void parseInputData(){
		Intent oIntent = getIntent();
		Uri oUri = oIntent.getData();
		
		 // A missing or non-numeric parameter makes parseInt throw NumberFormatException, and a
		 // null data URI fails before that point.
		 String moduleIndexText = oUri.getQueryParameter("module_index");
		 int moduleIndex = Integer.parseInt(moduleIndexText);
		 setModuleIndex(moduleIndex);
	}
	
	protected void initView(){
		int moduleIndex = getModuleIndex();
		// The index must lie inside the module list, or get throws IndexOutOfBoundsException.
		ModuleEntity oModule = AppRuntime.getModuleList().get(moduleIndex);
		
		int activedCategory = getActivedCategory();
		CategoryWebViewManager oViewManager = new CategoryWebViewManager(this, R.layout.c_categoryweb, oModule, activedCategory);
		View oView = oViewManager.getView();
		oViewManager.setOnCategoryChangedListener(new CategoryWebViewManager.OnCategoryChangedListener() {			
			@Override
			public void onChanged(int p_CategoryID) {
				setActivedCategory(p_CategoryID);
			}
		});
		
		LinearLayout oContentView = (LinearLayout) findViewById(R.categorywebview_id.content);
		oContentView.addView(oView);
	}
	
	/**
	 * These annotations link the getter and setter pairs through the shared keys "activedmodule"
	 * and "activedcategory".
	 */
	@SaveInstanceState(key="activedmodule")
	protected int getModuleIndex(){
		return m_ModuleIndex;
	}
	
	@RestoreInstanceState(key="activedmodule")
	protected void setModuleIndex(int p_ModuleIndex){
		m_ModuleIndex = p_ModuleIndex;
	}
	
	@SaveInstanceState(key="activedcategory")
	protected int getActivedCategory(){
		return m_ActivedCategory;
	}
	
	@RestoreInstanceState(key="activedcategory")
	protected void setActivedCategory(int p_CategoryIndex){
		 m_ActivedCategory = p_CategoryIndex;
	}
}
