/*
 * Checks a server for a newer app version and, when the user agrees, hands the download to
 * DownloadService. checkUpdate sends the installed versionName to the upgrade endpoint, and its
 * callback parses the reply, stores the download path in a field and opens a dialog. The dialog's
 * download button starts and binds DownloadService with that path, and the connection callback
 * calls start on the returned binder. path must be set before the dialog is shown, since the
 * button reads it only at click time.
 */
package com.cynolio.wisdomliftcircle.ui.application;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.util.Log;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.cynolio.wisdomliftcircle.CircleBack;
import com.cynolio.wisdomliftcircle.object.BackValues;
import com.cynolio.wisdomliftcircle.util.JsonUtil;
import com.cynolio.wisdomliftcircle.util.ServerUtil;
import com.cynolio.wisdomliftcircle.util.ToastUtil;

import java.util.LinkedHashMap;

public class ApplicationUpdate {
	CircleBack upcallBack=new CircleBack(){
		@Override
		public void execute(Object... params) {
			
		};
	};
	
	 AjaxCallBack callBack;
	String title;
	String content;
	String path;
	public Context context;
	ApplicationUpdate applicationUpdate;
	
	/**
	 * The passed ApplicationUpdate is only stored; context must be non-null because getVersion,
	 * the dialog and both service calls use it.
	 */
	public ApplicationUpdate(ApplicationUpdate applicationUpdate,
			Context context) {
		
		this.context = context;
		this.applicationUpdate=applicationUpdate;
	}
	/**
	 * @Title: checkUpdate
	 * @Description: 检测新版本
	 * @param callBack
	 */
	public void checkUpdate(AjaxCallBack callBack){
		this.callBack = callBack;
		final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		// getVersion returns "" if the package lookup fails, so the server then receives an empty
		// versionCode.
		params.put("versionCode", getVersion());
		ServerUtil.requestData("http://203.0.113.10:8080/ZHSHQ_Server/UpgradeApp", params, new AjaxCallBack() {
			@Override
			public void callBack(ResponseEntity responseEntity) {
				String json = responseEntity.getContentAsString();
				Log.i("SmartLiving", "json = " + json);
				BackValues backValue = JsonUtil.parserVersionUpdate(json) ;
				// getIsExist is read as the server's version number; Double.valueOf throws if it
				// is not numeric, and this happens before status is checked.
				Double serverVersion = Double.valueOf(backValue.getIsExist());
				 // Status 1 leads to a comparison of the two versions as doubles: for example,
				 // local "1.2" against server 1.3 differs and prompts. Any other status shows the
				 // up-to-date toast. A versionName such as "1.2.1" makes parseDouble throw.
				 if(backValue.getStatus() == 1){
					 // 本地版本与服务端返回的版本不一致时提示更新
					 if(Double.parseDouble(getVersion())!=serverVersion)
					 {
						 // The payload is cast to String and kept in the field that the download
						 // button reads later.
						 path = (String) backValue.getData(); 
						 Log.i("SmartLiving ","path =  "+path);
						 showUpdateDialog();
					 }
				 }else{
					ToastUtil.showLong(context, "您现在是最新版");
				}
			}
			@Override
			public boolean stop() {
				return false;
			}
		});
	}
	
	/**
	 * @Title: getVersion
	 * @Description: 版本名
	 * @return String
	 */
	public String getVersion(){
		// Starts empty so that a failed lookup returns "" instead of leaving the value unset.
		String versionName = "";   
		 try {   
		     //---get the package info---   
		     PackageManager pm = context.getPackageManager();   
		     PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);   
		     versionName = pi.versionName;   
		 } catch (Exception e) {   
		     e.printStackTrace();   
		 }   
		return versionName;
	}
	
	private void showUpdateDialog(){
		Log.i("SmartLiving", "ApplicationUpdate   =  showUpdateDialog" );
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("检测到新版本");
		builder.setMessage("是否下载更新?");
		builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Starting the service before binding keeps it running after an unbind, and
				// binding with BIND_AUTO_CREATE delivers the binder to conn.
				Intent it = new Intent(context, DownloadService.class);
				it.putExtra("path", path);
				context.startService(it);
				context.bindService(it, conn, Context.BIND_AUTO_CREATE);
				Log.i("SmartLiving", "setPositiveButton");
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Log.i("SmartLiving", "setNegativeButton");
			}
		});
		
		builder.show();
	}

	ServiceConnection conn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			// isBinded is set here and in onServiceConnected, so it follows the connection state.
			isBinded = false;
			Log.i("SmartLiving", "onServiceDisconnected = " );
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.i("SmartLiving", "onServiceConnected = " );
			// The cast expects DownloadService's onBind to return a DownloadBinder; start is
			// called only after the binder is stored.
			binder = (DownloadService.DownloadBinder) service;
			System.out.println("服务启动!!!");
			isBinded = true;
			binder.start();

		}
	};

	private DownloadService.DownloadBinder binder;
	private boolean isBinded;
}
