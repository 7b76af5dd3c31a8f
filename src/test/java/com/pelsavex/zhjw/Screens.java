/*
 * Helpers shared by the other tests. pauseTasks swaps the AsyncTask executor for a paused one kept
 * in a static field, and runTasks drains that executor and then the main looper, so a test must
 * call pauseTasks before runTasks. open resolves an intent through the package manager to the
 * activity class the manifest names and drives it through setup. serve stands up the login
 * service, and module builds module entities for AppRuntime.
 */
package com.pelsavex.zhjw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.pelsavex.zhjw.entity.CategoryEntity;
import com.pelsavex.zhjw.entity.ModuleEntity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: opens screens the way the app does, through the manifest's intent filters, and
 * runs the app's background tasks when asked.
 */
public class Screens
{
    /**
     * Replaced by each pauseTasks call and null until the first one, so runTasks without an
     * earlier pauseTasks throws.
     */
    private static PausedExecutorService s_Background;

    /** From here on, AsyncTasks wait for runTasks(). */
    public static void pauseTasks()
    {
        s_Background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(s_Background);
    }

    public static void runTasks()
    {
        // Background work runs first; results it posts to the UI thread then run when the main
        // looper idles.
        s_Background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> open(Intent p_Intent) throws ClassNotFoundException
    {
        // resolveActivity gives the best match among the manifest's filters. With no match oInfo
        // is null and the next line throws.
        ResolveInfo oInfo = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(p_Intent, 0);
        Class<T> oClass = (Class<T>) Class.forName(oInfo.activityInfo.name);
        // setup takes the activity through create, start, resume and visible before the controller
        // is returned.
        return Robolectric.buildActivity(oClass, p_Intent).setup();
    }

    public static <T extends Activity> ActivityController<T> open(String p_Uri) throws ClassNotFoundException
    {
        return open(new Intent(Intent.ACTION_VIEW, Uri.parse(p_Uri)));
    }

    /** Runs what is posted to the UI thread, such as a WebView load; gives the last URL loaded. */
    public static String loadedUrl(WebView p_WebView)
    {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(p_WebView).getLastLoadedUrl();
    }

    /**
     * Serves the login service on api_login's address: each request is noted as "METHOD fields"
     * and answered with p_Status and p_Body.
     */
    public static HttpServer serve(final int p_Status, final String p_Body, final List<String> p_Requests) throws IOException
    {
        // The server binds a fixed port on localhost, so only one can run at a time and callers
        // stop it in a finally block.
        HttpServer oServer = HttpServer.create(new InetSocketAddress("localhost", 8080), 0);
        oServer.createContext("/login", new HttpHandler() {
            public void handle(HttpExchange p_Exchange) throws IOException
            {
                // GET fields come from the raw query and POST fields from the body. The raw query
                // keeps the client's encoding, so a space arrives as "+", as in "password=pw+1".
                String fields = p_Exchange.getRequestURI().getRawQuery();
                if (fields == null)
                {
                    fields = new String(p_Exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                }
                p_Requests.add(p_Exchange.getRequestMethod() + " " + fields);
                byte[] body = p_Body.getBytes(StandardCharsets.UTF_8);
                // The length given is the byte count of the UTF-8 body, which differs from its
                // character count when the body holds Chinese text.
                p_Exchange.sendResponseHeaders(p_Status, body.length);
                p_Exchange.getResponseBody().write(body);
                p_Exchange.close();
            }
        });
        oServer.start();
        return oServer;
    }

    public static ModuleEntity module(String p_Name, String p_Type, String p_Url, String... p_Categories)
    {
        ModuleEntity oModule = new ModuleEntity();
        oModule.setName(p_Name);
        oModule.setModuleType(p_Type);
        oModule.setTargetUrl(p_Url);
        oModule.setIconName("1.png");
        List<CategoryEntity> oCategoryList = new ArrayList<CategoryEntity>();
        for (String name : p_Categories)
        {
            CategoryEntity oCategory = new CategoryEntity();
            oCategory.setName(name);
            oCategory.setUrl(p_Url + name);
            oCategoryList.add(oCategory);
        }
        oModule.setCategoryList(oCategoryList);
        return oModule;
    }
}
