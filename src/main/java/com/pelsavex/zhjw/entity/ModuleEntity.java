/*
 * Mutable holder that ActionLogin.parseReply fills from one moduleList entry and the screens read.
 * The setters store values exactly as given, with no checks.
 */
package com.pelsavex.zhjw.entity;

import java.util.List;

/**
 * One module of the app: a toolbar tab or a "更多" row. moduleType picks the view that shows it.
 */
public class ModuleEntity
{
    // 成员变量
    //="- Members -">
    private int m_ID;
    private String m_Name;
    private String m_ModuleType;
    /**
     * Empty rather than null when parsed from a reply without targetUrl.
     */
    private String m_TargetUrl;
    /**
     * Also "" when the reply has no iconName.
     */
    private String m_IconName;
    private List<CategoryEntity> m_CategoryList;
    //</editor-fold>

    // 访问器
    //="- Accessor -">
    public void setID(int p_ID)
    {
        m_ID = p_ID;
    }

    public String getName()
    {
        return m_Name;
    }

    public void setName(String p_Name)
    {
        m_Name = p_Name;
    }

    public String getModuleType()
    {
        return m_ModuleType;
    }

    public void setModuleType(String p_ModuleType)
    {
        m_ModuleType = p_ModuleType;
    }

    public String getTargetUrl()
    {
        return m_TargetUrl;
    }

    public void setTargetUrl(String p_TargetUrl)
    {
        m_TargetUrl = p_TargetUrl;
    }

    public String getIconName()
    {
        return m_IconName;
    }

    public void setIconName(String p_IconName)
    {
        m_IconName = p_IconName;
    }

    /**
     * Null for a module built without categories.
     */
    public List<CategoryEntity> getCategoryList()
    {
        return m_CategoryList;
    }

    /**
     * Keeps the caller's list itself, not a copy. CategoryWebViewManager calls size() on this
     * list, so a module shown there needs one set, even an empty one.
     */
    public void setCategoryList(List<CategoryEntity> p_CategoryList)
    {
        m_CategoryList = p_CategoryList;
    }
    //</editor-fold>
}
