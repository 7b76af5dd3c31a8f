/*
 * Lists the modules beyond the configured display maximum. A row tap either embeds that module's
 * own view on the flipper's second page or opens the row's URI. getDataList builds the rows once
 * from AppRuntime's module list and caches them, and the click handler maps a row back to its
 * module by adding the same maximum to the position. createTabContent records the embedded child's
 * manager, so goBack can first let that child go back and then flip back to the list.
 */
package com.pelsavex.zhjw.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.pelsavex.zhjw.MetalFirstActivity;
import com.pelsavex.zhjw.R;
import com.pelsavex.zhjw.app.AppRuntime;
import com.pelsavex.zhjw.entity.ModuleEntity;
import com.pelsavex.zhjw.utility.IntentHelper;
import com.pelsavex.zhjw.utility.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 扩展模块
 */
public class ExtModuleViewManager extends ViewBase
{
    // 成员变量
    //="- Members -">
    private int m_LayoutResourceID;
    private View m_View;
    private TitleBarManager m_TitleBarManager;
    private List<Map<String, ?>> m_DataList;
    private ViewFlipper m_ViewFlipper;
    /**
     * 0 while the list page is shown and 1 while an embedded module view is shown; goBack reads it
     * to decide whether back is handled here.
     */
    private int m_ViewFlipperStep = 0;
    private LinearLayout m_ExtContainer;
    /**
     * Set only by createTabContent when it builds a view, so it is non-null whenever
     * m_ViewFlipperStep is 1.
     */
    private ViewBase m_ViewManager;
    //</editor-fold>

    // 初始化
    //="- Init -">
    public ExtModuleViewManager(MetalFirstActivity p_Activity,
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
        // Inflated with no parent, so the root's layout is left to whoever adds getView() to a
        // container.
        m_View = oInflater.inflate(layoutResourceID, null);

        m_ViewFlipper = (ViewFlipper) m_View.findViewById(R.operationlist_id.viewFlipper);
        // 额外容器
        m_ExtContainer = (LinearLayout) m_View.findViewById(R.operationlist_id.extContainer);

        LinearLayout oTitleBar = (LinearLayout) m_View.findViewById(R.operationlist_id.titlebar);
        TitleBarManager oTitleBarManager = new TitleBarManager(oTitleBar);
        oTitleBarManager.setTitleBarText("更多操作");

        // initList and bindEvent find the ListView through getView(), so they must run after
        // m_View is assigned above.
        this.initList();
        this.bindEvent();
    }

    protected void initList()
    {
        // The adapter holds this same cached list instance.
        List<Map<String, ?>> oDataList = this.getDataList();

        ListView oOperationList = (ListView) this.getView().findViewById(R.operationlist_id.list);
        ExtModuleAdapter oAdapter = new ExtModuleAdapter(
                oOperationList.getContext(), oDataList);
        oOperationList.setAdapter(oAdapter);

    }

    protected void bindEvent()
    {
        ListView oOperationList = (ListView) this.getView().findViewById(R.operationlist_id.list);
        oOperationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> p_Parent, View p_View,
                    int p_Position, long p_ID)
            {
                // 如果模块数量大于设置的最大显示数量加当前位置，加载module构建视图
                String maxItemCountString = StringHelper.get(R.string.config_max_display_module);
                // Integer.valueOf throws NumberFormatException if the configured string is not an
                // integer.
                int maxDisplayModule = Integer.valueOf(maxItemCountString);
                List<ModuleEntity> oModuleList = AppRuntime.getModuleList();
                // Row p_Position stands for module maxDisplayModule + p_Position. With a maximum
                // of 4, row 0 is module 4. If that module exists and createTabContent builds a view
                // for its type, it is shown inline on page 1; otherwise the row's "uri" is opened.
                View oView = null;
                if (oModuleList.size() > maxDisplayModule + p_Position)
                {
                    ModuleEntity oModule = oModuleList.get(maxDisplayModule + p_Position);
                    // Only the two module types that createTabContent handles yield a view; any
                    // other type returns null and falls through to opening the URI.
                    oView = ExtModuleViewManager.this.createTabContent(oModule);
                }
                if (oView != null)
                {
                    // 动态添加视图控件，先清空容器再切换到第二屏
                    m_ExtContainer.removeAllViews();
                    m_ExtContainer.addView(oView);
                    m_ViewFlipperStep = 1;
                    m_ViewFlipper.setDisplayedChild(m_ViewFlipperStep);

                    // 修改LayoutParams，填满容器
                    ViewGroup.LayoutParams oLayoutParams = oView.getLayoutParams();
                    oLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    oLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    oView.setLayoutParams(oLayoutParams);
                }
                else
                {
                    List<Map<String, ?>> oDataList = ExtModuleViewManager.this.getDataList();
                    // Rows were built in module order from the maximum onward, so with a maximum
                    // of 4, position 1 holds the "uri" ending in "?module_index=5".
                    String uri = oDataList.get(p_Position).get("uri").toString();

                    IntentHelper.startIntent(ExtModuleViewManager.this.getActivity(),
                            uri);
                }
            }

        });
    }

    /**
     * Replaces m_ViewManager on each successful build, so goBack always delegates to the latest
     * embedded view. Unrecognised types return null, and the type strings are matched
     * case-sensitively.
     */
    protected View createTabContent(ModuleEntity p_Module)
    {
        View oView = null;

        String moduleType = p_Module.getModuleType();
        if (moduleType.equals("CategoryWebviewController"))
        {
            CategoryWebViewManager oViewManager = new CategoryWebViewManager(
                    getActivity(), R.layout.c_categoryweb, p_Module, 0);
            oView = oViewManager.getView();

            m_ViewManager = oViewManager;
        }
        else if (moduleType.equals("WebviewController"))
        {
            WebViewManager oViewManager = new WebViewManager(getActivity(),
                    R.layout.c_web, p_Module);
            oView = oViewManager.getView();

            m_ViewManager = oViewManager;
        }

        return oView;
    }

    //</editor-fold>

    // 实现逻辑
    //="- Implementation -">
    @Override
    public View getView()
    {
        return m_View;
    }

    @Override
    public boolean goBack()
    {
        boolean result;

        // On the embedded page the child gets the first chance at back, and if it declines, the
        // flipper returns to the list. Only on the list page is false returned, leaving back to
        // the caller.
        if (m_ViewFlipperStep == 1)
        {
            boolean childGoBack = m_ViewManager.goBack();
            if (childGoBack)
            {
                result = true;
            }
            else
            {
                m_ViewFlipperStep = 0;
                m_ViewFlipper.setDisplayedChild(m_ViewFlipperStep);

                // 回到首屏，仍视为已处理
                result = true;
            }
        }
        else
        {
            result = false;
        }

        return result;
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

    /**
     * 获取数据列表
     */
    protected List<Map<String, ?>> getDataList()
    {
        // Built only on the first call and then cached, so later changes to AppRuntime's module
        // list are not reflected. With no more modules than the maximum, an empty list is cached.
        if (m_DataList == null)
        {
            m_DataList = new ArrayList<Map<String, ?>>();

            String maxItemCountString = StringHelper.get(R.string.config_max_display_module);
            int maxDisplayModule = Integer.valueOf(maxItemCountString);
            List<ModuleEntity> oModuleList = AppRuntime.getModuleList();
            if (oModuleList.size() > maxDisplayModule)
            {
                MetalFirstActivity oActivity = this.getActivity();
                Resources oResource = oActivity.getResources();
                String packageName = oActivity.getPackageName();

                for (int i = maxDisplayModule; i < oModuleList.size(); i++)
                {
                    ModuleEntity oModule = oModuleList.get(i);

                    //构建uri，调用提供此uri的控制器
                    String uri = IntentHelper.getUri(StringHelper.get(R.string.config_host_categorywebview));
                    // module_index is the module's absolute index, not the row position; with a
                    // maximum of 4 the first row gets module_index=4.
                    uri = String.format("%s?module_index=%d", uri, i);

                    Map<String, Object> oPostItem = new HashMap<String, Object>();
                    oPostItem.put("title", oModule.getName());

                    String iconName = oModule.getIconName();
                    // For "news.png" the name becomes "icon_news.png", then "icon_news" after
                    // cutting at the last dot, and is looked up as a drawable in this package. No
                    // match gives ID 0, which the adapter skips.
                    if (!StringHelper.isNullOrEmpty(iconName))
                    {
                        iconName = String.format("icon_%s", iconName);
                        int extendStart = iconName.lastIndexOf('.');
                        if (extendStart >= 0)
                        {
                            iconName = iconName.substring(0, extendStart);
                        }

                        oPostItem.put("icon", oResource.getIdentifier(
                                iconName, "drawable", packageName));
                    }

                    oPostItem.put("uri", uri);
                    oPostItem.put("operationicon", R.drawable.icon_next);

                    m_DataList.add(oPostItem);
                }
            }
        }

        return m_DataList;
    }
    //</editor-fold>
}
