/*
 * Tests the sign-in screen against the local HTTP server from Screens.serve. Before each test,
 * Login is opened by URI with tasks paused. submit clicks the title-bar button and expects a
 * progress dialog while the request waits, runs the tasks, expects the dialog gone, and returns
 * the latest toast. The first test checks three things: a refused attempt stores nothing, typed
 * values and focus survive recreation, and a success reply saves the credentials, publishes the
 * modules and changes the tabs of a Main that was already open. The second checks the toast for
 * each kind of failure.
 */
package com.pelsavex.zhjw;

import static com.pelsavex.zhjw.Screens.module;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.pelsavex.zhjw.app.AppRuntime;
import com.pelsavex.zhjw.toolbar.IPhoneToolBar;
import com.pelsavex.zhjw.utility.AppUtility;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginTest
{
    /**
     * Success reply with four modules of types CategoryWebviewController, WebviewController, login
     * and post; only the first carries a category.
     */
    private static final String SUCCESS_REPLY = "{\"state\":\"success\",\"message\":\"ok\",\"moduleList\":["
            + "{\"id\":1,\"name\":\"资讯\",\"moduleType\":\"CategoryWebviewController\",\"targetUrl\":\"http://localhost/n\","
            + "\"iconName\":\"1.png\",\"categoryList\":[{\"id\":1,\"name\":\"要闻\",\"url\":\"http://localhost/n/1\"}]},"
            + "{\"id\":2,\"name\":\"指南\",\"moduleType\":\"WebviewController\",\"targetUrl\":\"http://localhost/g\"},"
            + "{\"id\":3,\"name\":\"用户登录\",\"moduleType\":\"login\"},"
            + "{\"id\":4,\"name\":\"爆料\",\"moduleType\":\"post\"}]}";

    /**
     * Every request the server received, as "METHOD fields", collected across all submit calls in
     * one test.
     */
    private List<String> m_Requests = new ArrayList<String>();
    private Login m_Login;

    @Before
    public void openLogin() throws Exception
    {
        Screens.pauseTasks();
        // pauseTasks runs before open so that any task the screen starts during setup waits for
        // runTasks.
        m_Login = Screens.<Login>open("zhjw://login").get();
    }

    private String submit(int p_Status, String p_Reply) throws Exception
    {
        // A null reply starts no server, so the request cannot connect.
        HttpServer oServer = p_Reply == null ? null : Screens.serve(p_Status, p_Reply, m_Requests);
        try
        {
            // The submit button is found by the plain id 1 inside the title bar, not by a resource
            // id.
            m_Login.findViewById(R.login_id.titlebar).findViewById(1).performClick();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            Screens.runTasks();
        }
        finally
        {
            if (oServer != null)
            {
                // stop(0) releases the fixed port at once, so the next submit in the same test can
                // bind it again.
                oServer.stop(0);
            }
        }
        // The dialog must be dismissed after the tasks ran, on failure as well as on success.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void refusedThenSignedInStoresUserAndMainShowsTheNewTabs() throws Exception
    {
        // Main starts with one module and is then paused and stopped, so its later restart shows
        // whether it picks up the list the login stores.
        AppRuntime.setModuleList(Arrays.asList(module("A", "WebviewController", "http://localhost/a")));
        ActivityController<Main> oMain = Screens.open("zhjw://main");
        oMain.pause().stop();
        // The saved credentials are expected to prefill both fields when Login opens.
        AppUtility.saveUserData("zhang", "wrong");
        ActivityController<Login> oScreen = Screens.open("zhjw://login");
        m_Login = oScreen.get();
        EditText oPassword = (EditText) m_Login.findViewById(R.login_id.password);
        assertEquals("zhang", ((EditText) m_Login.findViewById(R.login_id.username)).getText().toString());
        assertEquals("wrong", oPassword.getText().toString());

        assertEquals("登录失败:密码错误", submit(200, "{\"state\":\"failure\",\"message\":\"密码错误\"}"));
        // The recorded request shows a POST carrying the prefilled fields as form fields.
        assertEquals("[POST username=zhang&password=wrong]", m_Requests.toString());
        // After the refused reply the module list still holds only the single module set above.
        assertEquals(1, AppRuntime.getModuleList().size());

        ((EditText) m_Login.findViewById(R.login_id.username)).setText("li");
        m_Login.findViewById(R.login_id.password).requestFocus();
        // recreate destroys and rebuilds the activity; the edited username and the focused field
        // are expected to come back.
        oScreen.recreate();
        m_Login = oScreen.get();
        assertTrue(m_Login.findViewById(R.login_id.password).isFocused());
        assertEquals("li", ((EditText) m_Login.findViewById(R.login_id.username)).getText().toString());
        ((EditText) m_Login.findViewById(R.login_id.password)).setText("123456");
        assertEquals("登录成功", submit(200, SUCCESS_REPLY));
        assertEquals("li", AppUtility.loadUserName());
        assertEquals("123456", AppUtility.loadPassword());
        assertEquals("要闻", AppRuntime.getModuleList().get(0).getCategoryList().get(0).getName());

        // Restarting and resuming the stopped Main must rebuild its toolbar from the stored list.
        // Items 2 and 3 then open the login and post modules, and the login screen's title differs
        // from its module name.
        oMain.restart().resume();
        IPhoneToolBar oToolBar = (IPhoneToolBar) oMain.get().findViewById(R.main_id.toolbar);
        assertEquals(5, oToolBar.getChildCount());
        ViewFlipper oFlipper = (ViewFlipper) oMain.get().findViewById(R.main_id.viewFlipper);
        oToolBar.getChildAt(2).performClick();
        assertEquals("登录", ((TextView) oFlipper.getCurrentView().findViewById(R.titlebar_id.title)).getText());
        oToolBar.getChildAt(3).performClick();
        assertEquals("爆料", ((TextView) oFlipper.getCurrentView().findViewById(R.titlebar_id.title)).getText());
    }

    @Test
    public void failuresToastTheirCauseAndStoreNothing() throws Exception
    {
        // Four failures in turn: no server, a non-JSON body, JSON without a state, and an HTTP 500
        // even though the body reports success.
        assertEquals("网络连接失败", submit(0, null));
        assertEquals("服务器返回未知信息", submit(200, "<html>maintenance</html>"));
        assertEquals("服务器返回未知信息", submit(200, "{\"message\":\"no state\"}"));
        assertEquals("发送失败", submit(500, SUCCESS_REPLY));
        // None of the failures may save a username, so the stored name reads back empty.
        assertEquals("", AppUtility.loadUserName());
    }
}
