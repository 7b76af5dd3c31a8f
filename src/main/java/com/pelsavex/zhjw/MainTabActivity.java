/*
 * Builds a four-tab screen whose tabs differ only in label and icon, since every tab gets its
 * content from the same factory, which loads one fixed web page. Pressing the menu key does not
 * open a menu: onPrepareOptionsMenu toggles the tab strip between shown and hidden instead.
 * m_MenuOpened is the state shared by that toggle, closeMenu and openMenu.
 */
package com.pelsavex.zhjw;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.TabContentFactory;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;

import com.pelsavex.zhjw.entity.ModuleEntity;
import com.pelsavex.zhjw.view.WebViewManager;

public class MainTabActivity extends MetalFirstActivity
{
    /**
     * Starts true because the tab strip is visible once onCreate finishes; only closeMenu and
     * openMenu change it.
     */
    protected boolean m_MenuOpened = true;

    /**
     * One instance is shared by all four tab specs, so every tab's content is built by the same
     * createTabContent.
     */
    protected TabContentFactory m_TabFactory;



    @Override
    protected void onCreate(Bundle p_SavedInstanceState)
    {
        // The base class restores annotated fields and methods here, before the layout is set.
        super.onCreate(p_SavedInstanceState);
        setContentView(R.layout.mainview);

        m_TabFactory = new TabFactory();


        TabHost oTabHost = (TabHost)findViewById(android.R.id.tabhost);
        // setup() must run before any addTab when the TabHost is found with findViewById rather
        // than hosted by a TabActivity.
        oTabHost.setup();
        TabSpec oTabSpec = oTabHost.newTabSpec("tab1");
        oTabSpec.setContent(m_TabFactory);
        LayoutInflater oFactory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each tab inflates its own indicator, because one view can belong to only one parent.
        View oTabIndicator = oFactory.inflate(R.layout.tabitemview, null);
        TextView oTextView = (TextView)oTabIndicator.findViewById(R.id.tabLabel);
        ImageView oImageView = (ImageView)oTabIndicator.findViewById(R.id.tabImageView);
        oImageView.setImageResource(R.drawable.homesel);
        oTextView.setText("房间操作");
        oTabSpec.setIndicator(oTabIndicator);
        oTabHost.addTab(oTabSpec);

        oTabSpec = oTabHost.newTabSpec("tab2");
        oTabSpec.setContent(m_TabFactory);
        oTabIndicator = oFactory.inflate(R.layout.tabitemview, null);
        oTextView = (TextView)oTabIndicator.findViewById(R.id.tabLabel);
        oTextView.setText("操作电器");
        oImageView = (ImageView)oTabIndicator.findViewById(R.id.tabImageView);
        oImageView.setImageResource(R.drawable.dianqisel);
        oTabSpec.setIndicator(oTabIndicator);
        oTabHost.addTab(oTabSpec);

        oTabSpec = oTabHost.newTabSpec("tab3");
        oTabSpec.setContent(m_TabFactory);
        oTabIndicator = oFactory.inflate(R.layout.tabitemview, null);
        oTextView = (TextView)oTabIndicator.findViewById(R.id.tabLabel);
        oTextView.setText("对讲监控");
        oImageView = (ImageView)oTabIndicator.findViewById(R.id.tabImageView);
        oImageView.setImageResource(R.drawable.shipinsel);
        oTabSpec.setIndicator(oTabIndicator);
        oTabHost.addTab(oTabSpec);

        oTabSpec = oTabHost.newTabSpec("tab4");
        oTabSpec.setContent(m_TabFactory);
        oTabIndicator = oFactory.inflate(R.layout.tabitemview, null);
        oTextView = (TextView)oTabIndicator.findViewById(R.id.tabLabel);
        oTextView.setText("常用设置");
        oImageView = (ImageView)oTabIndicator.findViewById(R.id.tabImageView);
        oImageView.setImageResource(R.drawable.shezhisel);
        oTabSpec.setIndicator(oTabIndicator);
        oTabHost.addTab(oTabSpec);
    }

    public void closeMenu()
    {
        TabWidget oTabWidget = (TabWidget)this.findViewById(android.R.id.tabs);
        oTabWidget.setVisibility(View.GONE);
        m_MenuOpened = false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu p_Menu)
    {
        // One placeholder item with a true return keeps the options menu active, so
        // onPrepareOptionsMenu runs on each menu key press.
        p_Menu.add(0, 0, 0, "none");
        return true;
    }

    public void openMenu()
    {
        TabWidget oTabWidget = (TabWidget)this.findViewById(android.R.id.tabs);
        oTabWidget.setVisibility(View.VISIBLE);
        m_MenuOpened = true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu p_Menu)
    {
        // With m_MenuOpened true, the first press hides the strip and the second shows it again.
        if(m_MenuOpened)
        {
            closeMenu();
        }
        else
        {
            openMenu();
        }

        // Returning false stops the options menu itself from appearing, so the menu key only
        // toggles the tab strip.
        return false;
    }

    protected class TabFactory implements TabContentFactory
    {
        /**
         * The tag is ignored, so all four tabs show the same page, each in its own new
         * WebViewManager.
         */
        public View createTabContent(String p_Tag)
        {
            ModuleEntity oModuleEntity = new ModuleEntity();
            oModuleEntity.setTargetUrl("http://app.example/html5/index.html");
            WebViewManager oWebViewManager = new WebViewManager(MainTabActivity.this, R.layout.c_web, oModuleEntity);
            return oWebViewManager.getView();
        }
    }
}
