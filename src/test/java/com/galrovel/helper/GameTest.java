/*
 * Robolectric tests that drive the game's main activity from launch. Each permission test
 * pre-grants a subset of runtime permissions and builds the activity through create, start and
 * resume. It then checks whether the Unity player became the screen, which permissions were asked
 * for and what the answer led to. Other tests check the startup config read by the application
 * class, XMLParser on inline XML, and the billing log lines.
 */
package com.galrovel.helper;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.galrovel.snakebrick.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * The five runtime permissions the game needs; tests grant subsets by index.
     */
    private static final String[] PERMISSIONS = { Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION };

    /**
     * Grants before building, so the permission checks made in onCreate already see them; setup
     * runs create, start and resume.
     */
    private static UnityPlayerActivity start(String... granted) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    /**
     * First child of the content frame, which is what setContentView installed; it is null until
     * StartGame runs.
     */
    private static View screen(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static boolean playing(Activity activity) {
        return screen(activity) instanceof UnityPlayer;
    }

    /**
     * Joins every captured log message, one per line, so tests can check for a substring.
     */
    private static String logs() {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    @Test
    public void gameStartsAtOnceWhenAllPermissionsAreHeld() {
        UnityPlayerActivity activity = start(PERMISSIONS);
        // The application class must have kept the running Application in its static field.
        assertSame(RuntimeEnvironment.getApplication(), gameApplication.application);
        assertTrue(playing(activity));
        assertTrue(screen(activity).isFocused());
        // Nothing is requested when every permission is already held.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void onlyMissingPermissionsAreRequestedAndGrantingStartsTheGame() {
        // With indices 0 and 3 held, the request must hold only 1, 2 and 4, in the order of
        // PERMISSIONS.
        UnityPlayerActivity activity = start(PERMISSIONS[0], PERMISSIONS[3]);
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] { PERMISSIONS[1], PERMISSIONS[2], PERMISSIONS[4] }, request.requestedPermissions);
        assertFalse(playing(activity));
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] { PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED });
        assertTrue(playing(activity));
    }

    @Test
    public void deniedOrCancelledAnswerOpensTheAppSettingsAndCloses() {
        int toasts = 0;
        // Two answers: one permission granted and one denied, then an empty result, which is how
        // Android reports a cancelled request.
        for (int[] answer : new int[][] { { PERMISSION_GRANTED, PERMISSION_DENIED }, {} }) {
            UnityPlayerActivity activity = start(PERMISSIONS[0], PERMISSIONS[1], PERMISSIONS[2]);
            PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            // A cancelled request also comes back with no permission names.
            String[] asked = answer.length == 0 ? new String[0] : request.requestedPermissions;
            activity.onRequestPermissionsResult(request.requestCode, asked, answer);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
            // The settings screen opens on this app's own package.
            assertEquals("package:com.galrovel.snakebrick", intent.getDataString());
            // Toasts are counted across loop passes, so the expected count goes 1 and then 2.
            assertEquals(++toasts, ShadowToast.shownToastCount());
            assertTrue(activity.isFinishing());
            assertFalse(playing(activity));
        }
    }

    @Test
    public void appStartReadsTheShippedConfig() {
        // The app's startup, run before the test body, has already logged the game ID read from
        // the shipped config.
        assertTrue(logs().contains("success:1  GameID:galrovel104008"));
        // Cleared so the check below shows that getChannelID sets it again.
        gameApplication.gameID = "";
        // One-element array, because the anonymous callback can only capture an effectively final
        // local but can still write into it.
        int[] finished = { 0 };
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("zy006", gameApplication.getChannelID(app, new gameApplication.PullCallBack() {
            @Override
            public void Finsh(int success) {
                finished[0] = success;
            }
        }));
        assertEquals("galrovel104008", gameApplication.gameID);
        // The callback has already fired with 1 by the time getChannelID returns.
        assertEquals(1, finished[0]);
    }

    @Test
    public void parserReadsNestedAndPlainElementsAndMissingMmFileIsUnknown() {
        Map<String, Object> config = XMLParser.paraserXML(stream(
                "<config><infos><USE_MM_CHANNEL>1</USE_MM_CHANNEL><GameID>g7</GameID></infos></config>"));
        // An element with children becomes a map of child names to their texts.
        assertEquals(Map.of("USE_MM_CHANNEL", "1", "GameID", "g7"), config.get("infos"));
        // A plain element keeps its own text, trimmed of the surrounding newlines and spaces.
        assertEquals("mm42", XMLParser.paraserXML(stream("<data>\n <channel>mm42</channel>\n</data>")).get("channel"));
        // The test assets hold no mmiap.xml, so the fallback value comes back.
        assertEquals("unknow", XMLParser.getMMChannel(RuntimeEnvironment.getApplication()));
    }

    private static ByteArrayInputStream stream(String xml) {
        // Encoded as UTF-8 to match the encoding XMLParser declares to the pull parser.
        return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void billingLogsEachProductAndExitGameFinishes() {
        // All permissions are granted so the game is running before any purchase.
        UnityPlayerActivity activity = start(PERMISSIONS);
        GalrovelPay.GalrovelPayBilling("snakebs_coin_2");
        GalrovelPay.GalrovelPayBilling("snakebs_pack_5");
        // Each billing call logs the product's title, price and code joined by ====.
        assertTrue(logs().contains("800金币====12======snakebs_coin_2"));
        assertTrue(logs().contains("基金献礼====18======snakebs_pack_5"));
        assertThrows(NullPointerException.class, () -> GalrovelPay.GalrovelPayBilling("snakebs_coin_3"));
        // ExitGame must leave the running activity finishing.
        GalrovelPay.ExitGame();
        assertTrue(activity.isFinishing());
    }
}
