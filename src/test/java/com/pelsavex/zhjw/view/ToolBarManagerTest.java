/*
 * Drives a ToolBarManager over a real TextToolBar under Robolectric and checks, through the bar's
 * own child views, that items are keyed by id, that clicks report those ids, and that hide, show
 * and clear act on the bar.
 */
package com.pelsavex.zhjw.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.pelsavex.zhjw.toolbar.TextToolBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToolBarManagerTest
{
    @Test
    public void itemsAreAddedReplacedClickedClearedAndTheBarHidden()
    {
        TextToolBar oToolBar = new TextToolBar(RuntimeEnvironment.getApplication());
        ToolBarManager oManager = new ToolBarManager(oToolBar);
        List<Integer> clicked = new ArrayList<Integer>();
        oManager.setOnToolBarItemClickListener(clicked::add);

        oManager.addToolBarItem(7, "一", 0);
        oManager.addToolBarItem(8, "二", 0);
        oManager.updateToolBarItem(8, "三", 0);
        // There are still two children after the update, so updating id 8 rewrote its view's text
        // instead of appending a third view.
        assertEquals(2, oToolBar.getChildCount());
        assertEquals("三", ((TextView) oToolBar.getChildAt(1)).getText());

        // Clicking in reverse order gives [8, 7], which shows the listener gets the item ids 7 and
        // 8, not the positions 0 and 1.
        oToolBar.getChildAt(1).performClick();
        oToolBar.getChildAt(0).performClick();
        assertEquals("[8, 7]", clicked.toString());

        oManager.hideToolBar();
        assertEquals(View.GONE, oToolBar.getVisibility());
        oManager.showToolBar();
        assertEquals(View.VISIBLE, oToolBar.getVisibility());
        oManager.clearToolBarItem();
        assertEquals(0, oToolBar.getChildCount());
    }
}
