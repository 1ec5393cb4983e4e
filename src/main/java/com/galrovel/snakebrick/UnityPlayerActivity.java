/*
 * Main activity that hosts the game. On creation it stores itself in a static field, then hands
 * setup to GalrovelPay and GalrovelPermissions. The Unity player view is built and shown only when
 * StartGame is called; the tests show this happens at once when every permission is held, or after
 * they are granted. Permission answers are passed straight on to GalrovelPermissions.
 */
package com.galrovel.snakebrick;

import android.app.Activity;
import android.os.Bundle;

import com.galrovel.helper.GalrovelPay;
import com.galrovel.helper.GalrovelPermissions;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity {
    /**
     * Static handle to the most recent instance, replaced on each onCreate.
     */
    public static UnityPlayerActivity activity;
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first: GalrovelPermissions may start the game at once through it.
        activity = this;
        GalrovelPay.onCreate();
        GalrovelPermissions.onCreate(this);
    }

    public void StartGame() {
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        GalrovelPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
