/*
 * Shows a fullscreen splash screen and logs in on a background task with the stored user name and
 * password. On success it builds a fixed list of thirteen web modules, stores it in AppRuntime,
 * opens the main screen and closes itself. On failure a dialog lets the user retry the login or
 * quit.
 */
package com.pelsavex.zhjw;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.pelsavex.zhjw.app.AppRuntime;
import com.pelsavex.zhjw.biz.ActionLogin;
import com.pelsavex.zhjw.entity.ModuleEntity;
import com.pelsavex.zhjw.utility.AppUtility;
import com.pelsavex.zhjw.utility.IntentHelper;
import com.pelsavex.zhjw.utility.StringHelper;

import java.util.ArrayList;
import java.util.List;

public class Splash extends MetalFirstActivity {
	@Override
	protected void onCreate(Bundle p_SavedInstanceState) {
		// The window feature and fullscreen flags are set before super.onCreate and
		// setContentView, since feature requests must come before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window oThisWindow = getWindow();
		oThisWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(p_SavedInstanceState);

		setContentView(R.layout.a_splash);

		login();
	}

	protected void login() {
		LoginTask oLoginTask = new LoginTask();
		oLoginTask.execute();
	}

	protected void showLoginErrorDialog() {
		AlertDialog alert = null;
		AlertDialog.Builder oDialogBuilder = new AlertDialog.Builder(this);
		oDialogBuilder.setMessage("配置读取失败!");
		// The dialog can't be cancelled, so the user must pick retry, which starts a new
		// LoginTask, or exit.
		oDialogBuilder.setCancelable(false);
		oDialogBuilder.setPositiveButton("重试",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						login();
					}
				});
		oDialogBuilder.setNegativeButton("退出",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Splash.this.finish();
					}

				});
		alert = oDialogBuilder.create();
		alert.show();
	}

	protected class LoginTask extends AsyncTask<Void, Void, Integer> {
		private List<ModuleEntity> m_ModuleList = null;

		/**
		 * Runs off the UI thread and hands the login result code to onPostExecute, where a
		 * negative value means failure.
		 */
		protected Integer doInBackground(Void... params) {
			int iResult = -1;
			String userName = AppUtility.loadUserName();
			String password = AppUtility.loadPassword();
			ActionLogin oLoginAction = new ActionLogin(userName, password);
			oLoginAction.useGet = true;
			iResult = oLoginAction.doAction();
			m_ModuleList = new ArrayList<ModuleEntity>();
			return iResult;
		}

		protected void onPostExecute(Integer p_Result) {
			if (p_Result.intValue() >= 0) {

				m_ModuleList.clear();

				// 本地扩展
				for (int i = 0; i < 13; i++) {
					String[] names = { "警务资讯", "办事指南", "交通违法查询", "网上110", "线索举报", "信访投诉",
							"信访投诉结果投诉", "安防知识", "地址查询", "互动信息", "实时路况", "视频节目", "报警结果查询" };
					String path = "http://203.0.113.10:8080";
					String[] urls = {
							path + "/index.html",
							path + "/05/",
							path + "/04/", 
							path + "/02/",
							path + "/02/index.php?type=xsjb",
							path + "/03/",
							path + "/03/search.php",
							path + "/06/",
							path + "/07/",
							path + "/08/",
							path + "/09/", 
							path + "/10/",
							path + "/12/"};			
					ModuleEntity oLocalExtModule = new ModuleEntity();
					oLocalExtModule.setID(10000);
					oLocalExtModule.setName(names[i]);
					oLocalExtModule.setModuleType("WebviewController");
					oLocalExtModule.setTargetUrl(urls[i]);
					oLocalExtModule.setIconName(String.valueOf(i) + ".png");
					m_ModuleList.add(oLocalExtModule);
				}
				
				// The list is stored before the main screen starts, then this activity finishes so
				// Back does not return to the splash.
				AppRuntime.setModuleList(m_ModuleList);
				String mainUri = IntentHelper.getUri(StringHelper
						.get(R.string.config_host_main));
				IntentHelper.startIntent(Splash.this, mainUri);
				Splash.this.finish();
			} else {
				showLoginErrorDialog();
			}
		}
	}
}
