/*
 * Tests MainActivity on Robolectric's paused looper. The splash goes after six virtual seconds and
 * gives way to the permission dialog. A denial brings a second dialog with a settings button. Back
 * opens an exit dialog whose card opens the store page and whose back key finishes the activity.
 * Destroying the screen during the splash shows no dialog, and the three main buttons start their
 * screens.
 */
package com.eltelix.logomaker.gaminglogomaker.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import com.eltelix.logomaker.gaminglogomaker.EasyTextActivity;
import com.eltelix.logomaker.gaminglogomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void splashPassesToPermissionDialogAndBackShowsExitDialog() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View splash = activity.findViewById(R.id.splash);
        assertEquals(View.VISIBLE, splash.getVisibility());

        // Advances the virtual clock past the splash delay; no real waiting happens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.GONE, splash.getVisibility());
        Dialog permissions = ShadowDialog.getLatestDialog();
        assertTrue(permissions.isShowing());
        permissions.findViewById(R.id.ok).performClick();
        // The request must carry exactly the permissions, in order, that
        // MainActivity.permissions() lists.
        assertEquals(Arrays.asList(MainActivity.permissions()),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        assertFalse(permissions.isShowing());

        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.cardview).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains("play.google.com"));
        // Back on the exit dialog finishes the activity rather than just closing the dialog.
        exit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    /**
     * On the first dialog the settings button is hidden. After every permission is denied, a new
     * dialog appears with settings shown, and it opens the app details page. A later grant leaves
     * that dialog as the latest one, so no further dialog is built.
     */
    @Test
    public void deniedPermissionsAskAgainWithSettingsAndGrantedOnesCloseTheDialog() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, first.findViewById(R.id.settings).getVisibility());
        first.findViewById(R.id.ok).performClick();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(1, asked, denied);

        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(first, again);
        assertTrue(again.isShowing());
        again.findViewById(R.id.settings).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // A new int array holds zeros, and zero is PERMISSION_GRANTED, so every permission reads
        // as granted.
        activity.onRequestPermissionsResult(1, asked, new int[asked.length]);
        assertSame(again, ShadowDialog.getLatestDialog());
    }

    /**
     * The activity is destroyed before the splash timer fires, so once time passes no dialog may
     * appear.
     */
    @Test
    public void closingDuringTheSplashShowsNoDialog() {
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Savework, readymade and create each start their own screen; create also passes template
     * "no".
     */
    @Test
    public void buttonsOpenTheirScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.savework).performClick();
        assertEquals(SavedRasterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.readymade).performClick();
        assertEquals(EasyTextActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Intent poster;
        activity.findViewById(R.id.create).performClick();
        poster = shadowOf(activity).getNextStartedActivity();
        assertEquals(PosterActivity.class.getName(), poster.getComponent().getClassName());
        assertEquals("no", poster.getStringExtra("template"));
    }
}
