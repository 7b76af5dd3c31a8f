/*
 * Base for screen views that hold their activity and root view; goBack returns false, meaning no
 * back step was handled, unless a subclass overrides it.
 */
package com.pelsavex.zhjw.view;

import android.view.View;

import com.pelsavex.zhjw.MetalFirstActivity;

public class ViewBase {
	protected MetalFirstActivity m_Activity;
	protected View m_View;
	
	public MetalFirstActivity getActivity() {
		return m_Activity;
	}
	public void setActivity(MetalFirstActivity p_Activity) {
		this.m_Activity = p_Activity;
	}
	public View getView() {
		return m_View;
	}
	public boolean goBack(){
		return false;
	}
}
