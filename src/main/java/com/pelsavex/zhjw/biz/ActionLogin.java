/*
 * Runs a blocking login: doAction calls send for the body, parseReply turns the body into state,
 * message and modules, and each kind of failure maps to a result code. The getters are filled only
 * by a parseReply that completes, so they stay null after any result other than 1. The network
 * work runs on the calling thread, so Android's main thread can't call doAction. The service
 * address comes from a string resource, so the application must have started.
 */
package com.pelsavex.zhjw.biz;

import com.pelsavex.zhjw.R;
import com.pelsavex.zhjw.entity.CategoryEntity;
import com.pelsavex.zhjw.entity.ModuleEntity;
import com.pelsavex.zhjw.utility.StringHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends the user name and password to the login service (api_login) and reads its reply: the
 * login state, a message and the module list the user may see.
 */
public class ActionLogin
{
    // 静态成员变量
    //="- Static Members -">
    private static final int RESULT_OK = 1;
    private static final int RESULT_FAILED = -1;
    private static final int RESULT_NETWORK_ERROR = -100;
    private static final int RESULT_UNKNOWN_REPLY = -200;

    /**
     * Used for both the connect and the read timeout, in milliseconds; an expired timeout surfaces
     * as an IOException and so as -100.
     */
    private static final int TIMEOUT = 10000;
    //</editor-fold>

    // 成员变量
    //="- Members -">
    /**
     * Sends the fields as a query string instead of a form post.
     */
    public boolean useGet = false;

    private String m_UserName;
    private String m_Password;
    /**
     * These three stay null until a reply is parsed.
     */
    private String m_LoginState;
    private String m_LoginMessage;
    private List<ModuleEntity> m_ModuleList;
    //</editor-fold>

    // 初始化
    //="- Init -">
    public ActionLogin(String p_UserName, String p_Password)
    {
        m_UserName = p_UserName;
        m_Password = p_Password;
    }
    //</editor-fold>

    // 实现逻辑
    //="- Implementation -">
    /**
     * 1 when a reply was read; -100 when the service can't be reached or read, -200 when the
     * reply is not the expected JSON, -1 when the service answers with an HTTP error status.
     */
    public int doAction()
    {
        try
        {
            String reply = this.send();
            // send gives null only for a non-200 status, which counts as -1 rather than as a
            // network error.
            if (reply == null)
            {
                return RESULT_FAILED;
            }

            this.parseReply(reply);
            // 1 means the reply was read, not that the login was accepted; the outcome is in
            // getLoginState.
            return RESULT_OK;
        }
        catch (IOException e)
        {
            // Also covers a malformed address and an expired timeout, since both are IOExceptions.
            return RESULT_NETWORK_ERROR;
        }
        catch (JSONException e)
        {
            // Reached when the body is not a JSON object, has no state, or a module or category
            // lacks one of its required strings.
            return RESULT_UNKNOWN_REPLY;
        }
    }

    /**
     * The reply's body, or null for an HTTP error status.
     */
    protected String send() throws IOException
    {
        // Both values are URL-encoded in UTF-8, so a user name "a b" goes out as username=a+b.
        String fields = String.format("username=%s&password=%s",
                URLEncoder.encode(m_UserName, "UTF-8"), URLEncoder.encode(m_Password, "UTF-8"));
        String address = StringHelper.get(R.string.api_login);

        HttpURLConnection oConnection;
        // For GET the same encoded string becomes the query, so the address must not already carry
        // a query, or the URL would hold two '?'.
        if (useGet)
        {
            oConnection = (HttpURLConnection) new URL(address + "?" + fields).openConnection();
        }
        else
        {
            oConnection = (HttpURLConnection) new URL(address).openConnection();
            oConnection.setRequestMethod("POST");
            // setDoOutput allows the getOutputStream call below, and the body is written before
            // the status is asked for.
            oConnection.setDoOutput(true);
            oConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        }
        // Set before any stream is opened, because the connection is made at the first
        // getOutputStream or getResponseCode.
        oConnection.setConnectTimeout(TIMEOUT);
        oConnection.setReadTimeout(TIMEOUT);

        try
        {
            if (!useGet)
            {
                OutputStream oOutput = oConnection.getOutputStream();
                oOutput.write(fields.getBytes("UTF-8"));
                oOutput.close();
            }

            // Any status other than 200, other 2xx codes included, gives null and so the result
            // -1.
            if (oConnection.getResponseCode() != HttpURLConnection.HTTP_OK)
            {
                return null;
            }

            InputStream oInput = oConnection.getInputStream();
            ByteArrayOutputStream oBody = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            // Reads until read returns -1. The whole body is buffered before decoding, so a
            // multi-byte UTF-8 character split across two chunks still decodes correctly.
            while ((count = oInput.read(buffer)) > 0)
            {
                oBody.write(buffer, 0, count);
            }
            oInput.close();

            return oBody.toString("UTF-8");
        }
        finally
        {
            // Runs whether send returns a body, returns null or throws, so the connection is
            // always dropped.
            oConnection.disconnect();
        }
    }

    protected void parseReply(String p_Reply) throws JSONException
    {
        // state, and each module's name and moduleType, are required, because getString throws
        // when they are missing. The other values fall back: id to 0, targetUrl and iconName to
        // "".
        JSONObject oReply = new JSONObject(p_Reply);
        String loginState = oReply.getString("state");

        List<ModuleEntity> oModuleList = new ArrayList<ModuleEntity>();
        // A missing or non-array moduleList gives an empty list rather than an error, and the loop
        // condition tests for null on each pass.
        JSONArray oModuleArray = oReply.optJSONArray("moduleList");
        for (int i = 0; oModuleArray != null && i < oModuleArray.length(); i++)
        {
            // getJSONObject throws if an entry is not an object, which fails the whole parse.
            JSONObject oModuleObject = oModuleArray.getJSONObject(i);
            ModuleEntity oModule = new ModuleEntity();
            oModule.setID(oModuleObject.optInt("id"));
            oModule.setName(oModuleObject.getString("name"));
            oModule.setModuleType(oModuleObject.getString("moduleType"));
            oModule.setTargetUrl(oModuleObject.optString("targetUrl"));
            oModule.setIconName(oModuleObject.optString("iconName"));

            // Every parsed module gets a list, empty when the reply has none, so getCategoryList
            // is never null for these modules.
            List<CategoryEntity> oCategoryList = new ArrayList<CategoryEntity>();
            JSONArray oCategoryArray = oModuleObject.optJSONArray("categoryList");
            for (int j = 0; oCategoryArray != null && j < oCategoryArray.length(); j++)
            {
                JSONObject oCategoryObject = oCategoryArray.getJSONObject(j);
                CategoryEntity oCategory = new CategoryEntity();
                oCategory.setName(oCategoryObject.getString("name"));
                oCategory.setUrl(oCategoryObject.getString("url"));
                oCategoryList.add(oCategory);
            }
            oModule.setCategoryList(oCategoryList);

            oModuleList.add(oModule);
        }

        // The fields are assigned only after the whole reply has parsed, so a JSONException leaves
        // the previous results untouched.
        m_LoginState = loginState;
        // A missing message reads as "" rather than null.
        m_LoginMessage = oReply.optString("message");
        m_ModuleList = oModuleList;
    }
    //</editor-fold>

    // 访问器
    //="- Accessor -">
    public String getLoginState()
    {
        return m_LoginState;
    }

    public String getLoginMessage()
    {
        return m_LoginMessage;
    }

    public List<ModuleEntity> getModuleList()
    {
        return m_ModuleList;
    }
    //</editor-fold>
}
