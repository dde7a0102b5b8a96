/*
 * Sets a live wallpaper named by the launching intent, then leaves. onCreate reads the package and
 * service extras into fields. onResume passes them to setLiveWallpaper, which points the wallpaper
 * manager at that service and opens the home screen, and then finishes.
 */
package com.nearme.themespacelib;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.widget.TextView;

public class DynamicEmptyActivity extends Activity{

	private TextView mView;

	private String mPackageName;
	private String mServiceName;
	/**
	 * These are the extra keys the launching intent must supply; a missing extra reads as null.
	 */
	private final String PACKAGE_NAME = "package_name";
	private final String SERVICE_NAME = "service_name";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dynamic_empty_wallpaper);

		mView = (TextView) findViewById(R.id.view);
		
		Intent intent = getIntent();
		mPackageName = intent.getStringExtra(PACKAGE_NAME);
		mServiceName = intent.getStringExtra(SERVICE_NAME);
		
		Log.e("-----DynamicEmptyActivity----", "mPackageName : " + mPackageName);
		Log.e("-----DynamicEmptyActivity----", "mServiceName : " + mServiceName);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// finish follows at once, so the activity closes whether or not the wallpaper was set,
		// because failures are caught inside.
		setLiveWallpaper();
		
		finish();
	}

	/**
	 * 设置动态壁纸
	 */
	public void setLiveWallpaper() {
		try {
			Intent wallpaperIntent = new Intent(WallpaperService.SERVICE_INTERFACE);
			wallpaperIntent.setClassName(mPackageName, mServiceName);
			WallpaperManager wpm = WallpaperManager.getInstance(this);
			// The component comes from the two extras; a remote or runtime failure here skips the
			// home launch below and is only printed.
			wpm.getIWallpaperManager().setWallpaperComponent(wallpaperIntent.getComponent());// 最终设置LiveWallpaper
			wpm.setWallpaperOffsetSteps(0.5f, 0.0f);
			// 设置成功,回到桌面
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			startActivity(intent);

			finish();
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}

	}
}
