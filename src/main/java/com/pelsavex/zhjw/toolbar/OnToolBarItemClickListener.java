/*
 * The callback IPhoneToolBar calls with the clicked item's ID, not its position.
 */
package com.pelsavex.zhjw.toolbar;

public interface OnToolBarItemClickListener
{
    void onTabClick(int p_ItemID);
}
