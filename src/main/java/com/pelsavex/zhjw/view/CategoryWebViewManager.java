/*
 * Extends WebViewManager with a bar of category items built from the module's category list. The
 * constructor's order matters: the fields are set first, then initView builds the views, bindEvent
 * wires them and loadContent loads the page. A click on an item moves the active position, redraws
 * the bar's backgrounds, reloads the page and then reports the new position to the listener.
 */
package com.pelsavex.zhjw.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsavex.zhjw.MetalFirstActivity;
import com.pelsavex.zhjw.R;
import com.pelsavex.zhjw.entity.CategoryEntity;
import com.pelsavex.zhjw.entity.ModuleEntity;

import java.util.List;

/**
 * Shows a module's categories in a bar between the title bar and the WebView; the active
 * category's page is the one loaded. The active category is a position in the module's list.
 */
public class CategoryWebViewManager extends WebViewManager{
	/**
	 * A position in the module's category list, not an ID, and the value the listener receives.
	 */
	protected int m_ActivedCategory;
	protected LinearLayout m_ItemContainer;
	protected OnCategoryChangedListener m_OnCategoryChangedListener;

	/**
	 * The active category is set first, since loadContent reads it.
	 */
	public CategoryWebViewManager(MetalFirstActivity p_Activity,int p_LayoutResourceID,ModuleEntity p_Module,int p_ActivedCategory){
		setActivity(p_Activity);
		setLayoutResourceID(p_LayoutResourceID);
		setModule(p_Module);
		setActivedCategory(p_ActivedCategory);

		initView();
		bindEvent();
		loadContent();
	}
	@Override
	protected void initView(){
		// The bar is looked up in the view that super.initView sets up, so that call comes first.
		super.initView();

		m_ItemContainer = (LinearLayout) getView().findViewById(R.categorybar_id.itemcontainer);
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		List<CategoryEntity> oCategoryList = getModule().getCategoryList();
		// Inflates one item per category, in list order, so a child's index in m_ItemContainer
		// equals its category's position, and showActivedCategory relies on that.
		for(int i=0;i<oCategoryList.size();i++){
			TextView oItem = (TextView) inflater.inflate(R.layout.c_categorybar_item, m_ItemContainer, false);
			oItem.setText(oCategoryList.get(i).getName());
			// Copied into a final local so the anonymous listener can capture it, which gives each
			// item its own position.
			final int position = i;
			oItem.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View p_View) {
					onCategoryClick(position);
				}
			});
			m_ItemContainer.addView(oItem);
		}
		// Highlights the position given to the constructor, before any click.
		showActivedCategory();
	}
	/**
	 * Loads the active category's page; a module without categories shows its target URL.
	 */
	@Override
	protected void loadContent(){
		List<CategoryEntity> oCategoryList = getModule().getCategoryList();
		int activedCategory = getActivedCategory();
		// A position past the end, including 0 for an empty list, falls back to the module's own
		// page; with 3 categories, position 3 calls super.loadContent.
		if(activedCategory < oCategoryList.size()){
			loadContent(oCategoryList.get(activedCategory).getUrl());
		}else{
			super.loadContent();
		}
	}
	protected void onCategoryClick(int p_Position){
		setActivedCategory(p_Position);
		showActivedCategory();
		loadContent();

		// Called after the reload, and also when the clicked category was already active.
		if(m_OnCategoryChangedListener != null){
			m_OnCategoryChangedListener.onChanged(p_Position);
		}
	}
	protected void showActivedCategory(){
		for(int i=0;i<m_ItemContainer.getChildCount();i++){
			// Exactly one child gets the current background, and none does when the position is
			// out of range.
			int background = i == getActivedCategory() ? R.drawable.categorybar_current_bg : R.drawable.categorybar_bg;
			m_ItemContainer.getChildAt(i).setBackgroundResource(background);
		}
	}

	protected int getActivedCategory() {
		return m_ActivedCategory;
	}
	protected void setActivedCategory(int p_ActivedCategory) {
		this.m_ActivedCategory = p_ActivedCategory;
	}
	public void setOnCategoryChangedListener(OnCategoryChangedListener p_Listener) {
		this.m_OnCategoryChangedListener = p_Listener;
	}
	@Override
	protected int getTitleBarID() {
		return R.categoryweb_id.titlebar;
	}
	@Override
	protected int getWebViewID() {
		return R.categoryweb_id.webview;
	}

	public interface OnCategoryChangedListener{
		/**
		 * Receives the clicked position in the category list.
		 */
		void onChanged(int p_CategoryID);
	}
}
