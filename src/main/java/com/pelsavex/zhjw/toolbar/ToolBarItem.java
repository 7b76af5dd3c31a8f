/*
 * Immutable value that IPhoneToolBar binds into one TextView, showing the text under the icon and
 * handing the ID to the click listener.
 */
package com.pelsavex.zhjw.toolbar;

/**
 * One toolbar item: the ID its clicks report, its text and its icon (0 for none).
 */
public class ToolBarItem
{
    // 成员变量
    //="- Members -">
    private int m_ID;
    private String m_Text;
    private int m_IconResourceID;
    //</editor-fold>

    // 初始化
    //="- Init -">
    public ToolBarItem(int p_ID, String p_Text, int p_IconResourceID)
    {
        // Any int works as an ID, but IPhoneToolBar looks items up by it, so within one bar the
        // first item with a given ID wins.
        m_ID = p_ID;
        m_Text = p_Text;
        m_IconResourceID = p_IconResourceID;
    }
    //</editor-fold>

    // 访问器
    //="- Accessor -">
    public int getID()
    {
        return m_ID;
    }

    public String getText()
    {
        return m_Text;
    }

    public int getIconResourceID()
    {
        return m_IconResourceID;
    }
    //</editor-fold>
}
