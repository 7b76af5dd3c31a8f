/*
 * Wraps a TextToolBar: the constructor stores it and installs a click listener that forwards each
 * tab click's item ID through onToolBarItemClick to the listener set by
 * setOnToolBarItemClickListener. Items are built from an ID, text and icon resource, then added to
 * the toolbar, replaced by ID or cleared all at once.
 */
package com.pelsavex.zhjw.view;

import android.view.View;

import com.pelsavex.zhjw.toolbar.OnToolBarItemClickListener;
import com.pelsavex.zhjw.toolbar.TextToolBar;
import com.pelsavex.zhjw.toolbar.ToolBarItem;

public class ToolBarManager {
	private TextToolBar m_ToolBar;
	private onToolBarItemClickListener m_OnToolClickListener;
	
	public ToolBarManager(TextToolBar p_ToolBar){
		setToolBar(p_ToolBar);
		initToolBar();
	}
	/**
	 * Runs from the constructor right after setToolBar, so getToolBar returns the toolbar that was
	 * passed in; a subclass override runs before that subclass's own field initializers.
	 */
	protected void initToolBar(){
		TextToolBar oToolBar = getToolBar();
		final ToolBarManager manager = this;
		oToolBar.setOnItemClickListener(new OnToolBarItemClickListener(){
			@Override
			public void onTabClick(int p_ItemID) {
				manager.onToolBarItemClick(p_ItemID);
			}
		});
	}
	
	public void addToolBarItem(int p_ItemID,String p_Text,int p_IconResourceID){
		TextToolBar oToolBar = getToolBar();
		ToolBarItem oItem = new ToolBarItem(p_ItemID,p_Text,p_IconResourceID);
		oToolBar.addItem(oItem);
	}
	public void updateToolBarItem(int p_ItemID,String p_Text,int p_IconResourceID){
		TextToolBar oToolBar = getToolBar();
		ToolBarItem oItem = new ToolBarItem(p_ItemID,p_Text,p_IconResourceID);
		oToolBar.replaceItem(p_ItemID, oItem);
	}
	public void clearToolBarItem(){
		TextToolBar oToolBar = getToolBar();
		oToolBar.clearItem();
	}
	public void showToolBar(){
		getToolBar().setVisibility(View.VISIBLE);
	}
	public void hideToolBar(){
		// GONE rather than INVISIBLE, so the toolbar also gives up its layout space.
		getToolBar().setVisibility(View.GONE);
	}
	
	public void setOnToolBarItemClickListener(onToolBarItemClickListener p_OnClickListener){
		m_OnToolClickListener = p_OnClickListener;
	}
	/**
	 * Clicks that arrive before a listener is set are dropped by the null check.
	 */
	protected void onToolBarItemClick(int p_ItemID){
		if(m_OnToolClickListener !=null){
			m_OnToolClickListener.onClick(p_ItemID);
		}
	}
	
	protected TextToolBar getToolBar() {
		return m_ToolBar;
	}
	protected void setToolBar(TextToolBar p_ToolBar) {
		this.m_ToolBar = p_ToolBar;
	}
	
	
	public interface onToolBarItemClickListener{
		void onClick(int p_ItemID);
	}
}
