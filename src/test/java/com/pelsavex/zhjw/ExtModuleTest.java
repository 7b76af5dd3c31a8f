/*
 * Robolectric test of Main with seven modules. The toolbar's fifth item opens a list of the
 * modules after the first four. Their rows either show a module inline or start another screen,
 * and the back key steps out of both levels.
 */
package com.pelsavex.zhjw;

import static com.pelsavex.zhjw.Screens.module;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.pelsavex.zhjw.app.AppRuntime;
import com.pelsavex.zhjw.entity.ModuleEntity;
import com.pelsavex.zhjw.toolbar.IPhoneToolBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/**
 * Native graphics mode gives real bitmaps, so the test can read the icon's pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExtModuleTest
{
    @Test
    public void moreTabListsTheRestShowsOneInlineAndBackReturnsToTheList() throws Exception
    {
        // F has categories, but its icon name yields no icon, so its row must show an empty icon
        // view.
        ModuleEntity oNoIcon = module("F", "CategoryWebviewController", "http://localhost/f/", "1");
        oNoIcon.setIconName("9.png");
        AppRuntime.setModuleList(Arrays.asList(module("A", "WebviewController", "http://localhost/a"),
                module("B", "WebviewController", "http://localhost/b"), module("C", "post", null),
                module("D", "login", null), module("E", "WebviewController", "http://localhost/e"), oNoIcon,
                module("G", "post", null)));
        Main oMain = Screens.<Main>open("zhjw://main").get();
        IPhoneToolBar oToolBar = (IPhoneToolBar) oMain.findViewById(R.main_id.toolbar);
        // Child 4 is the fifth toolbar item, after the tabs for A to D.
        oToolBar.getChildAt(4).performClick();
        View oTab = ((ViewFlipper) oMain.findViewById(R.main_id.viewFlipper)).getCurrentView();
        ListView oList = (ListView) oTab.findViewById(R.operationlist_id.list);

        // Three rows: E, F and G, the modules that have no tab.
        assertEquals(3, oList.getAdapter().getCount());
        View oRow = oList.getAdapter().getView(0, null, oList);
        assertEquals("E", ((TextView) oRow.findViewById(R.operationlist_id.title)).getText());
        BitmapDrawable oIcon = (BitmapDrawable) ((ImageView) oRow.findViewById(R.operationlist_id.icon)).getDrawable();
        // A pixel of E's row icon, read to confirm that the icon bitmap is drawn.
        assertEquals(0xFF5F5F5F, oIcon.getBitmap().getPixel(1, 1));
        assertNotNull(((ImageView) oRow.findViewById(R.operationlist_id.operationIcon)).getDrawable());
        View oNoIconRow = oList.getAdapter().getView(1, null, oList);
        assertEquals("F", ((TextView) oNoIconRow.findViewById(R.operationlist_id.title)).getText());
        assertNull(((ImageView) oNoIconRow.findViewById(R.operationlist_id.icon)).getDrawable());

        ViewFlipper oPages = (ViewFlipper) oTab.findViewById(R.operationlist_id.viewFlipper);
        // G's row stays on the list page and starts an activity whose URI carries module_index 6,
        // G's position in the full module list.
        oList.performItemClick(oList.getAdapter().getView(2, null, oList), 2, 0);
        assertEquals(0, oPages.getDisplayedChild());
        assertEquals("zhjw://categorywebview?module_index=6", shadowOf(oMain).getNextStartedActivity().getDataString());

        // E's row flips the inner ViewFlipper to page 1 and shows E's view, titled E, in
        // extContainer.
        oList.performItemClick(oRow, 0, 0);
        assertEquals(1, oPages.getDisplayedChild());
        View oShown = ((LinearLayout) oTab.findViewById(R.operationlist_id.extContainer)).getChildAt(0);
        assertEquals("E", ((TextView) oShown.findViewById(R.titlebar_id.title)).getText());

        // The first back returns to the list while the fifth item stays active; the second moves
        // the toolbar to the item with ID 0.
        oMain.onBackPressed();
        assertEquals(0, oPages.getDisplayedChild());
        assertEquals(4, oToolBar.getActiveItemID());
        oMain.onBackPressed();
        assertEquals(0, oToolBar.getActiveItemID());
    }
}
