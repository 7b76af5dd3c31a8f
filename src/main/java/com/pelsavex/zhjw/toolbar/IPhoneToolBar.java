/*
 * A horizontal LinearLayout whose child TextViews match m_ItemList index for index, so add,
 * replace and clear change both together, and a click turns a view's child index back into an
 * item. bindItemView is the one place that draws an item from its data and the active index, and
 * every state change is followed by rebinding the views it affects. Clicks and selectItemByItem
 * both go through onItemClick, which moves the active index when allowed and then tells the
 * listener.
 */
package com.pelsavex.zhjw.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar of items side by side, each its icon over its text. A click on an item, or
 * selectItemByItem, reports the item's ID to the listener; with setCanItemActive(true) that item
 * also becomes the active one and shows in colours of its own.
 */
public class IPhoneToolBar extends LinearLayout
{
    // 静态成员变量
    //="- Static Members -">
    private static final int COLOR_TEXT = 0xFFE0E0E0;
    private static final int COLOR_ACTIVE_TEXT = 0xFFFFA000;
    private static final int COLOR_ACTIVE_BACKGROUND = 0xFF424242;
    //</editor-fold>

    // 成员变量
    //="- Members -">
    private List<ToolBarItem> m_ItemList = new ArrayList<ToolBarItem>();
    /**
     * Off by default, so items report clicks but none becomes active until setCanItemActive(true).
     */
    private boolean m_CanItemActive = false;
    /**
     * Read at each bind, so a change shows on an item only when it is next rebound.
     */
    private boolean m_MustDrawText = true;
    private float m_FontSize = 12;
    /**
     * An index into m_ItemList, not an item ID; -1 means no item is active.
     */
    private int m_ActiveItemIndex = -1;

    // 事件
    private OnToolBarItemClickListener m_OnItemClickListener;
    //</editor-fold>

    // 初始化
    //="- Init -">
    public IPhoneToolBar(Context p_Context)
    {
        this(p_Context, null);
    }

    public IPhoneToolBar(Context p_Context, AttributeSet p_Attrs)
    {
        super(p_Context, p_Attrs);
        this.setOrientation(HORIZONTAL);
    }
    //</editor-fold>

    // 实现逻辑
    //="- Implementation -">
    public void addItem(ToolBarItem p_Item)
    {
        TextView oItemView = new TextView(this.getContext());
        oItemView.setGravity(Gravity.CENTER);
        oItemView.setPadding(0, 6, 0, 6);
        oItemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_FontSize);
        oItemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View p_View)
            {
                // The item is found from the view's current position among the children, which
                // stays right after replaceItem because that keeps positions.
                IPhoneToolBar.this.onItemClick(IPhoneToolBar.this.indexOfChild(p_View));
            }
        });

        // The item is added to the list before its view is added. bindItemView runs after both,
        // because it reads the list and the child at the same index.
        m_ItemList.add(p_Item);
        // Width 0 with weight 1 shares the bar's width evenly among all items.
        this.addView(oItemView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        this.bindItemView(m_ItemList.size() - 1);
    }

    /**
     * The item with p_ItemID keeps its place and takes the new text and icon.
     */
    public void replaceItem(int p_ItemID, ToolBarItem p_Item)
    {
        int index = this.indexOfItem(p_ItemID);
        if (index >= 0)
        {
            // The active index is unchanged, so a replaced active item keeps the active colours.
            m_ItemList.set(index, p_Item);
            this.bindItemView(index);
        }
    }

    public void clearItem()
    {
        // Resets the active index too, so getActiveItemID can't read past an emptied list; the
        // listener and flags stay as they were.
        m_ItemList.clear();
        this.removeAllViews();
        m_ActiveItemIndex = -1;
    }

    /**
     * Acts as a click on the item with p_ItemID; an unknown ID does nothing.
     */
    public void selectItemByItem(int p_ItemID)
    {
        // With duplicate IDs, the first matching item is chosen.
        int index = this.indexOfItem(p_ItemID);
        if (index >= 0)
        {
            this.onItemClick(index);
        }
    }

    protected void onItemClick(int p_Index)
    {
        if (m_CanItemActive)
        {
            // The old active view is rebound too, so only one item shows the active colours. When
            // the active item is clicked again, both binds hit the same view.
            int lastActiveIndex = m_ActiveItemIndex;
            m_ActiveItemIndex = p_Index;
            if (lastActiveIndex >= 0)
            {
                this.bindItemView(lastActiveIndex);
            }
            this.bindItemView(p_Index);
        }

        if (m_OnItemClickListener != null)
        {
            // The listener gets the item's ID, not its index. It is called after the colours
            // change, and also for a click on the item that is already active.
            m_OnItemClickListener.onTabClick(m_ItemList.get(p_Index).getID());
        }
    }

    protected void bindItemView(int p_Index)
    {
        ToolBarItem oItem = m_ItemList.get(p_Index);
        TextView oItemView = (TextView) this.getChildAt(p_Index);
        // With text off, the view shows its icon only.
        oItemView.setText(m_MustDrawText ? oItem.getText() : null);
        // Puts the icon above the text; resource 0 draws no icon.
        oItemView.setCompoundDrawablesWithIntrinsicBounds(0, oItem.getIconResourceID(), 0, 0);

        boolean isActive = p_Index == m_ActiveItemIndex;
        oItemView.setTextColor(isActive ? COLOR_ACTIVE_TEXT : COLOR_TEXT);
        // 0 is a fully transparent background for inactive items.
        oItemView.setBackgroundColor(isActive ? COLOR_ACTIVE_BACKGROUND : 0);
    }

    protected int indexOfItem(int p_ItemID)
    {
        // A linear scan that returns the first index whose ID matches.
        for (int i = 0; i < m_ItemList.size(); i++)
        {
            if (m_ItemList.get(i).getID() == p_ItemID)
            {
                return i;
            }
        }

        return -1;
    }
    //</editor-fold>

    // 访问器
    //="- Accessor -">
    /**
     * The ID of the active item, or -1 when none is.
     */
    public int getActiveItemID()
    {
        // Maps the stored index back to an ID; for example, active index 2 among items with IDs 0,
        // 1 and 4 gives 4.
        return m_ActiveItemIndex >= 0 ? m_ItemList.get(m_ActiveItemIndex).getID() : -1;
    }

    public int getActiveItemIndex()
    {
        return m_ActiveItemIndex;
    }

    public void setCanItemActive(boolean p_CanItemActive)
    {
        m_CanItemActive = p_CanItemActive;
    }

    public void setMustDrawText(boolean p_MustDrawText)
    {
        m_MustDrawText = p_MustDrawText;
    }

    /**
     * In px; applies to the items added afterwards.
     */
    public void setFontSize(float p_FontSize)
    {
        m_FontSize = p_FontSize;
    }

    public void setOnItemClickListener(OnToolBarItemClickListener p_Listener)
    {
        m_OnItemClickListener = p_Listener;
    }
    //</editor-fold>
}
