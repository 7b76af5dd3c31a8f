/*
 * Inflates the login layout, puts the title "登录" and a text button with ID 1 into its title bar,
 * and keeps the TitleBarManager in a field. The constructor must run initView before bindEvent,
 * because bindEvent reads that stored manager to register the button click listener.
 */
package com.pelsavex.zhjw.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pelsavex.zhjw.MetalFirstActivity;
import com.pelsavex.zhjw.R;

/**
 * 用户登录视图控制器
 */
public class LoginViewManager extends ViewBase
{
    // 成员变量
    //="- Members -">
    private int m_LayoutResourceID;
    private View m_View;
    private TitleBarManager m_TitleBarManager;
    //</editor-fold>

    // 初始化
    //="- Init -">
    public LoginViewManager(MetalFirstActivity p_Activity,
            int p_LayoutResourceID)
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
        // Inflated with no parent, so the caller that adds getView() to a container decides its
        // layout.
        m_View = oInflater.inflate(layoutResourceID, null);

        LinearLayout oTitleBar = (LinearLayout) m_View.findViewById(R.login_id.titlebar);
        TitleBarManager oTitleBarManager = new TitleBarManager(oTitleBar);
        oTitleBarManager.setTitleBarText("登录");
        // TitleBarManager makes this ID the button's view ID, so it is the value the click
        // listener receives in onClick.
        oTitleBarManager.addTitleBarTextButton(1, "登录");

        // Stored so bindEvent can reach the same manager; without it getTitleBarManager would
        // return null there.
        this.setTitleBarManager(oTitleBarManager);
    }

    protected void bindEvent()
    {
        TitleBarManager oTitleBarManager = this.getTitleBarManager();
        oTitleBarManager.setOnTitleBarButtonClick(new TitleBarManager.OnTitleBarButtonClickListener() {

            @Override
            public void onClick(int p_ButtonID)
            {

            }

        });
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
