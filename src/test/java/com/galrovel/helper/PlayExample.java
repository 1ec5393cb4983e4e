package com.galrovel.helper;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.galrovel.snakebrick.UnityPlayerActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

/**
 * The README's example, not part of the test run. Robolectric, as the phone, starts the game from
 * the manifest; the user grants the permissions asked for, or denies them with -Dpermissions=deny;
 * then, as the game's scripts would, it buys each product in -Dproducts=code,code and exits.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayExample {
    @Test
    public void play() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            int[] answer = new int[request.requestedPermissions.length];
            Arrays.fill(answer, "deny".equals(System.getProperty("permissions")) ? PERMISSION_DENIED : PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, answer);
        }
        for (String product : System.getProperty("products", "").split(",")) {
            if (!product.isEmpty()) {
                GalrovelPay.GalrovelPayBilling(product);
            }
        }
        GalrovelPay.ExitGame();
        System.out.println("screen: " + ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("started: " + started);
        }
        System.out.println("finishing: " + activity.isFinishing());
    }
}
