/*
 * Asks at startup for phone-state, storage and location permissions and starts the game once all
 * of them are held. onCreate stores the activity and checks each permission; if any is missing,
 * one runtime request with code 1 is issued, and its answer has to be passed to
 * onRequestPermissionsResult. A full grant starts the game there, while any refusal sends the user
 * to the app's system settings page and closes the activity.
 */
package com.galrovel.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import com.galrovel.snakebrick.UnityPlayerActivity;

import java.util.Arrays;

public class GalrovelPermissions {
    private static final String TAG = "----UnityPlayerActivity";
	/**
	 * Set by onCreate and used by every later call, so onCreate must run before
	 * onRequestPermissionsResult.
	 */
	private static Activity _activity;

	private static final int REQUEST_PERMISSION_CODE = 1;

    public static void onCreate(Activity activity)
    {
    	_activity = activity;
    	requestPermissionIfNeed();
    }
    

    /**
     * 请求权限
     * 兼容android6.0系统动态请求权限
     */
    private static void requestPermissionIfNeed() {

        String permissions[] = { Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION };

        // Missing permissions are joined with trailing commas and split back into an array, so the
        // request names only those not yet held; split drops the trailing empty entry.
        StringBuilder buffer = new StringBuilder();
        for (String permission:permissions)
        {
            if(!hasPermissions(permission))
            {
                buffer.append(permission).append(",");
            }
        }

        if(buffer.length() > 0)
        {
        	Log.e(TAG, "权限 没允许");
        	ActivityCompat.requestPermissions(_activity,buffer.toString().split(","),  REQUEST_PERMISSION_CODE);
        }else
        {
        	Log.e(TAG, " 权限 允许");
        	// With nothing to ask for, the game starts at once and no result callback follows.
        	UnityPlayerActivity.activity.StartGame();
        }
    }

    private static boolean hasPermissions(String permission)
    {
        // Below API 23 permissions are granted at install time, so every check passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;

        // Any state other than PERMISSION_DENIED counts as held.
        if(ContextCompat.checkSelfPermission(_activity, permission) != PackageManager.PERMISSION_DENIED)
        {
            return true;
        }
        return false;
    }

    public static void onRequestPermissionsResult(int requestCode,
												   String permissions[], int[] grantResults) {
    	Log.e(TAG, " = permissions = " + permissions + " == " + grantResults + " == " + requestCode);
        if (permissions == null || grantResults == null) {
            return;
        }
    	
        // Results for any other request code fall through the switch and are ignored.
        switch (requestCode)
        {
        case REQUEST_PERMISSION_CODE:
        	Log.e(TAG, "权限是否 " + grantResults + " == " + grantResults.length);
        	// Granted only if every result is PERMISSION_GRANTED; an empty array, which Android
        	// delivers when the request is interrupted, counts as denied.
        	boolean granted  = verifyResult(grantResults);
        	if (granted) {
            	Log.e(TAG, "Permission request granted: " + Arrays.toString(permissions));
            	UnityPlayerActivity.activity.StartGame();
        	}
        	else
        	{
        		Log.e(TAG, "Permission request denied " + Arrays.toString(permissions));
        		// The intent, toast and finish run on the UI thread of the stored activity.
        		_activity.runOnUiThread(new Runnable() {
        			 
            		public void run() {
	        	   		Log.e(TAG, " -- toAPPDetailsSetting");
	        	    	Intent mIntent = new Intent();
	
	        	    	mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	
	        	    	// The else-if covers every SDK below GINGERBREAD, so exactly one branch
	        	    	// sets the intent's target.
	        	    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
	        	    	    mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
	        	    	    mIntent.setData(Uri.fromParts("package", _activity.getPackageName(), null));
	        	    	} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
	        	    	    mIntent.setAction(Intent.ACTION_VIEW);
	        	    	    mIntent.setClassName("com.android.settings",
	        	    	            "com.android.setting.InstalledAppDetails");
	        	    	    mIntent.putExtra("com.android.settings.ApplicationPkgName", _activity.getPackageName());
	        	    	}
	        	    	Toast.makeText(_activity, "请您允许（电话、定位、短信）三条权限，我们不会侵犯您的任何隐私，只会提升您玩耍游戏的流畅度", Toast.LENGTH_SHORT).show();
	        	    	_activity.startActivity(mIntent);
	        	    	// Closing the activity right after opening settings means the game does
	        	    	// not start in this run; it starts only on a later launch that passes the
	        	    	// check.
	        	    	_activity.finish();
	        	    	
            		}
        		});
        	}
        }
    	
	}
    
    private static boolean verifyResult(int[] grantResults) {
		// go with the first one failed.
		if (grantResults == null || grantResults.length < 1) {
			return false;
		}
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}
}
