/*
 * Runs the login screen: a user name and password form under a title bar whose text button starts
 * a login. The form is prefilled from the m_UserName and m_Password fields when they are set, and
 * otherwise from credentials stored through AppUtility. LoginTask reads the form on the UI thread,
 * runs ActionLogin on a worker thread and, back on the UI thread, reports the outcome with a
 * toast. Only a "success" state stores the typed credentials and hands the returned module list to
 * AppRuntime.
 */
package com.pelsavex.zhjw;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.pelsavex.zhjw.annotation.RestoreInstanceState;
import com.pelsavex.zhjw.annotation.SaveInstanceState;
import com.pelsavex.zhjw.app.AppRuntime;
import com.pelsavex.zhjw.biz.ActionLogin;
import com.pelsavex.zhjw.entity.ModuleEntity;
import com.pelsavex.zhjw.utility.AppUtility;
import com.pelsavex.zhjw.utility.StringHelper;

import java.util.List;

public class Login extends MetalFirstActivity {

    private String m_UserName;
    private String m_Password;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_login);

        initTitleBar();

        loadUserData();

    }

    protected void initTitleBar() {
        super.initTitleBar(R.login_id.titlebar);

        setTitleBarText("登录");
        String buttonTitle = "登录";
        addTitleBarTextButton(1, buttonTitle); // login button
    }

    protected void loadUserData() {
        String userName = getUserName();
        // A user name or password already held in the fields wins over the stored one; null and
        // empty both count as absent.
        if (StringHelper.isNullOrEmpty(userName))
            userName = AppUtility.loadUserName();

        String password = getPassword();
        if (StringHelper.isNullOrEmpty(password))
            password = AppUtility.loadPassword();

        setInputUserName(userName);
        setInputPassword(password);
    }

    @Override
    protected void onTitleBarButtonClick(int p_ButtonID) {
        // The button ID is not checked, and each click starts a new LoginTask.
        LoginTask oTask = new LoginTask();
        oTask.execute();
    }

    /**
     * The value saved under "username" is read from the edit box and comes back through
     * setUserName, whose restore key matches. The password pair works the same way.
     */
    @SaveInstanceState(key = "username")
    public String getInputUserName() {
        EditText oUserNameEdit = (EditText) findViewById(R.login_id.username);
        return oUserNameEdit.getText().toString();
    }

    public void setInputUserName(String p_UserName) {
        EditText oUserNameEdit = (EditText) findViewById(R.login_id.username);
        oUserNameEdit.setText(p_UserName);
    }

    @SaveInstanceState(key = "password")
    public String getInputPassword() {
        EditText oPasswordEdit = (EditText) findViewById(R.login_id.password);
        return oPasswordEdit.getText().toString();
    }

    public void setInputPassword(String p_Password) {
        EditText oPasswordEdit = (EditText) findViewById(R.login_id.password);
        oPasswordEdit.setText(p_Password);
    }

    public String getUserName() {
        return m_UserName;
    }

    @RestoreInstanceState(key = "username")
    public void setUserName(String p_UserName) {
        m_UserName = p_UserName;
    }

    public String getPassword() {
        return m_Password;
    }

    @RestoreInstanceState(key = "password")
    public void setPassword(String p_Password) {
        m_Password = p_Password;
    }

    protected class LoginTask extends AsyncTask<Void, Void, Integer> {

        private String m_PostMessage;
        private String m_PostState;
        private List<ModuleEntity> m_ModuleList;
        private String m_InputUserName;
        private String m_InputPassword;

        @Override
        protected void onPreExecute() {
            showProgressDialog("正在登录, 请稍候...");
            // The fields are read here, on the UI thread; doInBackground runs on a worker thread.
            m_InputUserName = getInputUserName();
            m_InputPassword = getInputPassword();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            String userName = m_InputUserName;
            String password = m_InputPassword;

            ActionLogin oLoginAction = new ActionLogin(userName, password);
            int actionResult = oLoginAction.doAction();

            // Login details are copied only for a positive result; zero or negative codes leave
            // these fields null.
            if (actionResult > 0) {
                m_PostState = oLoginAction.getLoginState();
                m_PostMessage = oLoginAction.getLoginMessage();
                m_ModuleList = oLoginAction.getModuleList();
            }

            return actionResult;
        }

        @Override
        protected void onPostExecute(Integer p_Result) {
            Login oThisObj = Login.this;

            // The dialog opened in onPreExecute is dismissed before any branch runs, so it closes
            // on failure too.
            oThisObj.dismissProgressDialog();

            // Codes are tested from most specific down. -100 and -200 have their own messages, any
            // other negative such as -3 gets the generic send failure, and only non-negative
            // results reach the server's state string.
            if (p_Result == -100) {
                Toast.makeText(oThisObj, "网络连接失败", Toast.LENGTH_SHORT).show();
            } else if (p_Result == -200) {
                Toast.makeText(oThisObj, "服务器返回未知信息", Toast.LENGTH_SHORT).show();
            } else if (p_Result < 0) {
                Toast.makeText(oThisObj, "发送失败", Toast.LENGTH_SHORT).show();
            } else if (m_PostState.equals("success")) {
                Toast.makeText(oThisObj, "登录成功", Toast.LENGTH_SHORT).show();

                // The form is read again here, so the saved values are whatever the boxes hold
                // when the task finishes.
                String userName = getInputUserName();
                String password = getInputPassword();
                AppUtility.saveUserData(userName, password);

                // Replaces the runtime module list that Main reads to build its toolbar.
                AppRuntime.setModuleList(m_ModuleList);
            } else {
                String errorText = String.format("登录失败:%s", m_PostMessage);
                Toast.makeText(oThisObj, errorText, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
