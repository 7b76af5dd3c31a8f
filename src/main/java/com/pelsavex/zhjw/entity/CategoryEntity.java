/*
 * Plain holder that ActionLogin.parseReply fills from each categoryList entry;
 * CategoryWebViewManager shows the name in its bar and loads the URL.
 */
package com.pelsavex.zhjw.entity;

/**
 * One category page of a module: its name and address.
 */
public class CategoryEntity
{
    // 成员变量
    //="- Members -">
    private String m_Name;
    private String m_Url;
    //</editor-fold>

    // 访问器
    //="- Accessor -">
    public String getName()
    {
        return m_Name;
    }

    public void setName(String p_Name)
    {
        m_Name = p_Name;
    }

    public String getUrl()
    {
        return m_Url;
    }

    public void setUrl(String p_Url)
    {
        m_Url = p_Url;
    }
    //</editor-fold>
}
