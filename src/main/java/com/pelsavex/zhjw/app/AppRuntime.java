/*
 * Holds static fields, so every screen in the process sees the same list and the same flag. Both
 * start as an empty list and false each time the process starts.
 */
package com.pelsavex.zhjw.app;

import com.pelsavex.zhjw.entity.ModuleEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The module list the app runs with, and the flag that tells Main to rebuild its tabs from it.
 */
public class AppRuntime
{
    // 成员变量
    //="- Members -">
    private static List<ModuleEntity> s_ModuleList = new ArrayList<ModuleEntity>();
    /**
     * Starts false, so the initial empty list never asks for a rebuild.
     */
    private static boolean s_MustRefreshModule = false;
    //</editor-fold>

    // 访问器
    //="- Accessor -">
    public static List<ModuleEntity> getModuleList()
    {
        // Returns the stored list itself, not a copy, and changes made through it do not raise the
        // refresh flag.
        return s_ModuleList;
    }

    /**
     * A new list also raises the refresh flag; Main clears it once its tabs are rebuilt.
     */
    public static void setModuleList(List<ModuleEntity> p_ModuleList)
    {
        // The list is kept as given, so the caller's later changes to it show through here.
        s_ModuleList = p_ModuleList;
        s_MustRefreshModule = true;
    }

    public static boolean mustRefreshModule()
    {
        return s_MustRefreshModule;
    }

    public static void setRefreshModuleValue(boolean p_MustRefresh)
    {
        s_MustRefreshModule = p_MustRefresh;
    }
    //</editor-fold>
}
