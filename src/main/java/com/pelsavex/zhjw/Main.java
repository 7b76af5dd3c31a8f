/*
 * Drives the main screen: a toolbar with one item per displayed module, and a ViewFlipper that
 * shows each module's content. The displayed list is the runtime module list cut to a configured
 * maximum, plus a local "更多" entry. Each toolbar item is added with its position in that list, and
 * clicks pass that number on as the module index, which also keys the maps of flipper child
 * indexes and view managers. Tab content is built lazily on first selection and then kept in the
 * flipper. onResume rebuilds the toolbar every time, resetting the modules first when AppRuntime
 * asks for a refresh. The back key is offered to the active tab first, then used to return to the
 * first tab, then to confirm exit.
 */
package com.pelsavex.zhjw;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ViewFlipper;

import com.pelsavex.zhjw.annotation.RestoreInstanceState;
import com.pelsavex.zhjw.annotation.SaveInstanceState;
import com.pelsavex.zhjw.app.AppRuntime;
import com.pelsavex.zhjw.entity.ModuleEntity;
import com.pelsavex.zhjw.toolbar.IPhoneToolBar;
import com.pelsavex.zhjw.utility.StringHelper;
import com.pelsavex.zhjw.view.CategoryWebViewManager;
import com.pelsavex.zhjw.view.ExtModuleViewManager;
import com.pelsavex.zhjw.view.LoginViewManager;
import com.pelsavex.zhjw.view.PostViewManager;
import com.pelsavex.zhjw.view.ViewBase;
import com.pelsavex.zhjw.view.WebViewManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Main extends MetalFirstActivity {

    private ViewFlipper m_FlipperView;

    /**
     * Maps a display module index to the position of its content view among the flipper's
     * children.
     */
    private HashMap<Integer, Integer> m_ModuleIDControlChildIndexMap;
    private HashMap<Integer, Integer> m_ModuleIDTabIndexMap;

    /**
     * View manager of each built tab, keyed by display module index; onBackPressed asks it to
     * handle back.
     */
    private HashMap<Integer, ViewBase> m_ModuleIDViewManagerMap;

    private int m_ActivedModule = 0;
    private int m_ActivedCategory = 0;
    /**
     * Toolbar index shown before the current one. It stays -1 until the first display, which
     * therefore gets no slide animation.
     */
    private int m_LastActiveIndex = -1;
    /**
     * Cached display list; null means it is rebuilt from AppRuntime on the next access.
     */
    private List<ModuleEntity> m_DisplayModule;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.a_main);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading clears the cached modules and the flipper before the toolbar is rebuilt from
        // them, so the order of these steps matters.
        if (AppRuntime.mustRefreshModule())
            reloadModule();

        clearToolBarItem();
        initToolBar();
        displayDefaultModule();

        // Clearing the flag makes later resumes keep the existing tabs and rebuild only the
        // toolbar items.
        AppRuntime.setRefreshModuleValue(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean hasHandle;
        int sdkVersion = Build.VERSION.SDK_INT;
        // Before ECLAIR (SDK 5) the framework has no onBackPressed dispatch, so the first back
        // press is routed to it here. Repeats from a held key are ignored.
        if (event.getRepeatCount() == 0 && sdkVersion < Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            hasHandle = false;
        } else {
            hasHandle = super.onKeyDown(keyCode, event);
        }

        return hasHandle;
    }

    @Override
    public void onBackPressed() {

        int moduleIndex = getActivedModule();
        HashMap<Integer, ViewBase> oModuleIDViewManagerMap = getModuleIDViewManagerMap();
        ViewBase oViewManager = oModuleIDViewManagerMap.get(moduleIndex);

        // The active tab's view manager gets the back key first. The lookup is by module index,
        // the same key used in createTabContent; a tab of an unknown module type has none.
        boolean hasHandle = oViewManager != null && oViewManager.goBack();
        if (hasHandle == false) {

            IPhoneToolBar oToolBar = getToolBar();
            int activeID = oToolBar.getActiveItemID();
            // When the first tab is not active, back moves to item 0 instead of leaving.
            if (activeID != 0) {
                oToolBar.selectItemByItem(0);
            } else {
                AlertDialog.Builder oDialogBuilder = new AlertDialog.Builder(this);
                oDialogBuilder.setMessage(String.format("您将退出 %s?", StringHelper.get(R.string.app_name)));
                // The dialog is not cancelable, so only its two buttons close it; confirming
                // finishes the activity.
                oDialogBuilder.setCancelable(false);
                oDialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Main.this.finish();
                    }
                });
                oDialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert = oDialogBuilder.create();
                alert.show();
            }
        }
    }

    protected void initToolBar() {
        super.initToolBar(R.main_id.toolbar);

        IPhoneToolBar oToolBar = getToolBar();
        oToolBar.setCanItemActive(true);
        oToolBar.setMustDrawText(true);

        // 单位是 px
        DisplayMetrics oDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(oDisplayMetrics);
        // Scales a size of 12 by screen density, giving for example 18 px at density 1.5.
        float fontSize = 12 * oDisplayMetrics.density;
        oToolBar.setFontSize(fontSize);

        List<ModuleEntity> oModuleList = getDisplayModule();
        for (int i = 0; i < oModuleList.size(); i++) {
            ModuleEntity oModule = oModuleList.get(i);
            String moduleName = oModule.getName();

            // For the icon "222.png" the name becomes "icon_222", the drawable resource looked up
            // below. getIdentifier returns 0 when no such drawable exists.
            String iconName = String.format("icon_%s", oModule.getIconName()); // add icon prefix
            // strip the file extension
            int extendStart = iconName.lastIndexOf('.');
            if (extendStart >= 0)
                iconName = iconName.substring(0, extendStart);
            int iconResourceID = getResources().getIdentifier(iconName, "drawable", getPackageName());
            // The item ID is the loop index, the same index later used with getDisplayModule and
            // the maps.
            addToolBarItem(i, moduleName, iconResourceID);
        }
    }

    protected List<ModuleEntity> getDisplayModule() {
        if (m_DisplayModule == null) {
            m_DisplayModule = new ArrayList<ModuleEntity>();

            String maxItemCountString = StringHelper.get(R.string.config_max_display_module);
            // Integer.valueOf throws NumberFormatException if the configured string is not a
            // number.
            int maxToolBarItemCount = Integer.valueOf(maxItemCountString);
            List<ModuleEntity> oModuleList = AppRuntime.getModuleList();

            int toolBarItemCount = oModuleList.size();
            // Example: with 7 runtime modules and a maximum of 4, items 0 to 3 are kept and the
            // extra module becomes index 4.
            if (toolBarItemCount > maxToolBarItemCount)
                toolBarItemCount = maxToolBarItemCount;

            for (int i = 0; i < toolBarItemCount; i++) {
                ModuleEntity oModule = oModuleList.get(i);
                m_DisplayModule.add(oModule);
            }

            // Always appended last, with ID 10000 and type "localext", so the toolbar has one more
            // item than the modules kept above.
            ModuleEntity oLocalExtModule = new ModuleEntity();
            oLocalExtModule.setID(10000);
            oLocalExtModule.setName("更多");
            oLocalExtModule.setModuleType("localext");
            oLocalExtModule.setIconName("222.png");
            m_DisplayModule.add(oLocalExtModule);

        }

        return m_DisplayModule;
    }

    protected void clearDisplayModule() {
        m_DisplayModule = null;
    }

    protected void reloadModule() {
        // Resets the display cache, the active module and category, the child-index map and the
        // flipper, so each tab is rebuilt on its next selection.
        clearDisplayModule();

        setActivedModule(0);
        setActivedCategory(0);

        // clear tab info
        HashMap<Integer, Integer> oModuleIDMap = getModuleIDControlChildIndexMap();
        oModuleIDMap.clear();

        // clear display of content
        ViewFlipper oFlipperView = getFlipperView();
        oFlipperView.removeAllViews();
    }

    @Override
    protected void onToolBarItemClick(int p_ItemID) {
        // Content is shown before the active module changes, and the category goes back to 0 for
        // the newly chosen module.
        displayTabContent(p_ItemID);

        setActivedModule(p_ItemID);
        setActivedCategory(0);

    }

    protected void displayDefaultModule() {
        int defaultModuleIndex = getActivedModule();

        IPhoneToolBar oToolBar = getToolBar();
        // Selects the remembered module on the rebuilt toolbar; this is 0 after a reload.
        oToolBar.selectItemByItem(defaultModuleIndex);
    }

    protected void displayTabContent(int p_ModuleIndex) {
        int controlChildIndex = -1;
        ViewFlipper oFlipperView = getFlipperView();

        HashMap<Integer, Integer> oModuleIDMap = getModuleIDControlChildIndexMap();
        // A tab seen before reuses its flipper child. Otherwise its view is built and appended, so
        // with two children already present the new one gets index 2.
        if (oModuleIDMap.containsKey(p_ModuleIndex)) {
            controlChildIndex = oModuleIDMap.get(p_ModuleIndex);
        } else {
            View oContentView = createTabContent(p_ModuleIndex);
            // An unknown module type yields null. Nothing is recorded, the displayed child stays
            // as it was, and the build is tried again on the next selection.
            if (oContentView != null) {
                oFlipperView.addView(oContentView);

                controlChildIndex = oFlipperView.getChildCount() - 1;
                oModuleIDMap.put(p_ModuleIndex, controlChildIndex);
            }
        }

        if (controlChildIndex >= 0) {
            // can define different animation base on the index of action
            // button

            int activeIndex = getToolBar().getActiveItemIndex();
            // Moving to a higher toolbar index, for example from 1 to 3, slides right to left; a
            // lower or equal index slides left to right.
            if (m_LastActiveIndex >= 0) {
                if (activeIndex > m_LastActiveIndex) {
                    oFlipperView.setInAnimation(this, R.anim.viewflipper_in_righttoleft);
                    oFlipperView.setOutAnimation(this, R.anim.viewflipper_out_righttoleft);
                } else {
                    oFlipperView.setInAnimation(this, R.anim.viewflipper_in_lefttoright);
                    oFlipperView.setOutAnimation(this, R.anim.viewflipper_out_lefttoright);
                }
            }

            m_LastActiveIndex = activeIndex;
            oFlipperView.setDisplayedChild(controlChildIndex);
        }
    }

    protected View createTabContent(int p_ModuleIndex) {
        View oView = null;

        List<ModuleEntity> oModuleList = getDisplayModule();
        // p_ModuleIndex must be a valid position in the display list.
        ModuleEntity oCurrentModule = oModuleList.get(p_ModuleIndex);

        HashMap<Integer, ViewBase> oModuleIDViewManagerMap = getModuleIDViewManagerMap();

        if (oCurrentModule != null) {
            String moduleType = oCurrentModule.getModuleType();

            // The module type string picks the view manager, and each built manager is stored
            // under the same index used for the child-index map.
            if (moduleType.equals("CategoryWebviewController")) {
                // The new view opens on the current m_ActivedCategory and reports later changes
                // back into it.
                int activedCategory = getActivedCategory();

                CategoryWebViewManager oViewManager = new CategoryWebViewManager(this, R.layout.c_categoryweb,
                        oCurrentModule, activedCategory);
                oView = oViewManager.getView();

                oViewManager.setOnCategoryChangedListener(new CategoryWebViewManager.OnCategoryChangedListener() {
                    @Override
                    public void onChanged(int p_CategoryID) {
                        setActivedCategory(p_CategoryID);
                    }
                });

                oModuleIDViewManagerMap.put(p_ModuleIndex, oViewManager);
            } else if (moduleType.equals("WebviewController")) {
                WebViewManager oViewManager = new WebViewManager(this, R.layout.c_web, oCurrentModule);
                oView = oViewManager.getView();

                oModuleIDViewManagerMap.put(p_ModuleIndex, oViewManager);
            } else if (moduleType.equals("login")) {
                LoginViewManager oLoginViewManager = new LoginViewManager(this, R.layout.c_login);
                oView = oLoginViewManager.getView();

                oModuleIDViewManagerMap.put(p_ModuleIndex, oLoginViewManager);
            } else if (moduleType.equals("post")) {
                PostViewManager oPostViewManager = new PostViewManager(this, R.layout.c_post);
                oView = oPostViewManager.getView();

                oModuleIDViewManagerMap.put(p_ModuleIndex, oPostViewManager);
            } else if (moduleType.equals("localext")) {
                ExtModuleViewManager oExtModuleViewManager = new ExtModuleViewManager(this,
                        R.layout.c_operationlist);
                oView = oExtModuleViewManager.getView();

                oModuleIDViewManagerMap.put(p_ModuleIndex, oExtModuleViewManager);
            }
        }

        return oView;
    }

    protected ViewFlipper getFlipperView() {
        // Looked up once and cached, like the maps below, which are created on first use.
        if (m_FlipperView == null)
            m_FlipperView = (ViewFlipper) findViewById(R.main_id.viewFlipper);
        return m_FlipperView;
    }

    protected HashMap<Integer, Integer> getModuleIDTabIndexMap() {
        if (m_ModuleIDTabIndexMap == null)
            m_ModuleIDTabIndexMap = new HashMap<Integer, Integer>();

        return m_ModuleIDTabIndexMap;
    }

    protected HashMap<Integer, Integer> getModuleIDControlChildIndexMap() {
        if (m_ModuleIDControlChildIndexMap == null)
            m_ModuleIDControlChildIndexMap = new HashMap<Integer, Integer>();

        return m_ModuleIDControlChildIndexMap;
    }

    protected HashMap<Integer, ViewBase> getModuleIDViewManagerMap() {
        if (m_ModuleIDViewManagerMap == null)
            m_ModuleIDViewManagerMap = new HashMap<Integer, ViewBase>();

        return m_ModuleIDViewManagerMap;
    }

    /**
     * These annotations link the getter and setter pairs through the shared keys "activedmodule"
     * and "activedcategory".
     */
    @SaveInstanceState(key = "activedmodule")
    protected int getActivedModule() {
        return m_ActivedModule;
    }

    @RestoreInstanceState(key = "activedmodule")
    protected void setActivedModule(int p_ModuleIndex) {
        m_ActivedModule = p_ModuleIndex;
    }

    @SaveInstanceState(key = "activedcategory")
    protected int getActivedCategory() {
        return m_ActivedCategory;
    }

    @RestoreInstanceState(key = "activedcategory")
    protected void setActivedCategory(int p_CategoryIndex) {
        m_ActivedCategory = p_CategoryIndex;
    }
}
