/*
 * Inflates the post layout, titles its bar "爆料" and adds a text button with ID 1 labelled "提交".
 * The TitleBarManager is stored in a field and exposed through a protected getter, so the title
 * bar can still be changed after construction; getView returns the inflated root.
 */
package com.pelsavex.zhjw.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pelsavex.zhjw.MetalFirstActivity;
import com.pelsavex.zhjw.R;

public class PostViewManager extends ViewBase
{
    // 成员变量
    //="- Members -">
    private int m_LayoutResourceID;
    private View m_View;
    private TitleBarManager m_TitleBarManager;
    //</editor-fold>

    // 初始化
    //="- Init -">
    public PostViewManager(MetalFirstActivity p_Activity, int p_LayoutResourceID)
    {
        this.setActivity(p_Activity);
        this.setLayoutResourceID(p_LayoutResourceID);

        this.initView();
        this.bindEvent();
    }

    protected void initView()
    {
        int layoutResourceID = this.getLayoutResourceID();

        LayoutInflater oInflater = (LayoutInflater) this.getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so sizing is left to the container that receives getView().
        m_View = oInflater.inflate(layoutResourceID, null);

        LinearLayout oTitleBar = (LinearLayout) m_View.findViewById(R.post_id.titlebar);
        TitleBarManager oTitleBarManager = new TitleBarManager(oTitleBar);
        oTitleBarManager.setTitleBarText("爆料");
        // TitleBarManager makes 1 the button's view ID, so any listener later set on this manager
        // receives 1 for this button.
        oTitleBarManager.addTitleBarTextButton(1, "提交");

        this.setTitleBarManager(oTitleBarManager);
    }

    protected void bindEvent()
    {
    }
    //</editor-fold>

    // 实现逻辑
    //="- Implementation -">
    @Override
    public View getView()
    {
        return m_View;
    }

    public int getLayoutResourceID()
    {
        return m_LayoutResourceID;
    }

    public void setLayoutResourceID(int p_ResourceID)
    {
        m_LayoutResourceID = p_ResourceID;
    }

    protected TitleBarManager getTitleBarManager()
    {
        return m_TitleBarManager;
    }

    protected void setTitleBarManager(TitleBarManager p_TitleBarManager)
    {
        m_TitleBarManager = p_TitleBarManager;
    }
    //</editor-fold>
}
