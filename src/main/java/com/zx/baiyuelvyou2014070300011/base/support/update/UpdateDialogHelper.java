package com.zx.baiyuelvyou2014070300011.base.support.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.entity.VersionInfo;

import unnamed.ToastUtil;

/**
 * 版本更新：服务器上的版本比安装的新时，弹出对话框提供下载（AppState.apkUrl）；
 * 否则在 showCurrent 时提示已是最新版本
 */
public class UpdateDialogHelper {

	public static void show(Context context, FragmentManager fm, VersionInfo versionInfo, boolean showCurrent) {
		int installed = 0;
		try {
			installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (versionInfo.getVersionCode() > installed) {
			UpdateDialog dialog = new UpdateDialog();
			Bundle args = new Bundle();
			args.putString("versionName", versionInfo.getVersionName());
			dialog.setArguments(args);
			dialog.show(fm, "update");
		} else if (showCurrent) {
			ToastUtil.show(context, "已是最新版本");
		}
	}

	public static class UpdateDialog extends DialogFragment {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			return new AlertDialog.Builder(getActivity())
					.setTitle("发现新版本")
					.setMessage("最新版本：" + getArguments().getString("versionName"))
					.setPositiveButton("下载", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppState.getInstance().apkUrl)));
						}
					})
					.setNegativeButton("取消", null)
					.create();
		}
	}
}
