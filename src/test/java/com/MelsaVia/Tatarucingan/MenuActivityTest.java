/*
 * Runs the menu under Robolectric with a media shadow that behaves like a device player. It checks
 * the menu's texts, music, seeded files, version check, sound toggle, and the share, rate, exit
 * and about buttons. setUp gives each test a menu, and tests that need a second one build it with
 * startMenu. awayAndBack stands in for a trip to another app, and several tests check that the
 * music plays again afterwards.
 */
package com.MelsaVia.Tatarucingan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    /**
     * Share texts must contain this store page address; EndActivityTest uses it too.
     */
    static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.MelsaVia.Tatarucingan";
    /**
     * Rate and update buttons must open this as intent data; EndActivityTest uses it too.
     */
    static final String MARKET_LINK = "market://details?id=com.MelsaVia.Tatarucingan";

    private ActivityController<MenuActivity> controller;
    private MenuActivity menu;

    @Before
    public void setUp() {
        // The host decodes no media by itself: tell it the music's length, as a device would.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // CONSOLE is a static map read as the remote config values, so clearing it keeps one
        // test's put from reaching another.
        FirebaseRemoteConfig.CONSOLE.clear();
        controller = startMenu();
        menu = controller.get();
    }

    /** Starts the menu with a player that, as on a device, errors on start() after stop(). */
    private static ActivityController<MenuActivity> startMenu() {
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
        // With EMULATE, a resume that calls start() on a stopped player leaves isPlaying false, so
        // the music checks fail.
        shadowOf(controller.get().musicPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        return controller;
    }

    /** Leaves the menu for another app and comes back to it. */
    private static void awayAndBack(ActivityController<MenuActivity> controller) {
        // Runs onPause and then onResume, the calls that a trip to another app makes.
        controller.pause().resume();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private Intent click(int id) {
        menu.findViewById(id).performClick();
        // Idling lets work the click posted run before the started intent is read.
        ShadowLooper.idleMainLooper();
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void startShowsMenuPlaysMusicAndSeedsLevelFiles() {
        assertEquals("Tatarucingan Sunda", text(menu.findViewById(R.id.game_name)));
        assertEquals("Mimitian", text(menu.findViewById(R.id.mimitian_button)));
        assertEquals("Enggeusan", text(menu.findViewById(R.id.exit_button)));
        assertEquals("Bejaan Batur", text(menu.findViewById(R.id.bagikan_button)));
        assertEquals("Peunteun Aplikasi", text(menu.findViewById(R.id.rate_button)));
        assertTrue(menu.musicPlayer.isPlaying());
        // refresh.dat and bukalevel2.dat through bukalevel11.dat are created at start; 11 is the
        // file that level 10 writes when finished.
        assertTrue(new File(menu.getFilesDir(), "refresh.dat").exists());
        for (int level = 2; level <= 11; level++) {
            assertTrue(new File(menu.getFilesDir(), "bukalevel" + level + ".dat").exists());
        }
    }

    @Test
    public void versionCheckToastsCurrentVersionOrOffersUpdate() {
        // With no remote value, the check toasts the installed version.
        assertEquals("Versi 1.0", ShadowToast.getTextOfLatestToast());

        // A remote latest version of 2 is above the installed one, so a second menu offers an
        // update instead of the toast.
        FirebaseRemoteConfig.CONSOLE.put("latest_app_version", 2);
        ActivityController<MenuActivity> updatedController = startMenu();
        MenuActivity updated = updatedController.get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Muhun Siap!", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(MARKET_LINK, shadowOf(updated).getNextStartedActivity().getDataString());
        // The update button leaves for the store, and coming back must restart the music.
        awayAndBack(updatedController);
        assertTrue(updated.musicPlayer.isPlaying());
    }

    @Test
    public void soundButtonsPauseAndResumeMusic() {
        Button sound = menu.findViewById(R.id.sound);
        // sound pauses the music and hides itself; sound_paeh resumes it and shows sound again.
        sound.performClick();
        assertFalse(menu.musicPlayer.isPlaying());
        assertEquals(View.GONE, sound.getVisibility());

        menu.findViewById(R.id.sound_paeh).performClick();
        assertTrue(menu.musicPlayer.isPlaying());
        assertEquals(View.VISIBLE, sound.getVisibility());
    }

    @Test
    public void shareOffersStoreLink() {
        // Share starts a chooser around a send intent whose text holds the store page address.
        Intent chooser = click(R.id.bagikan_button);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(STORE_LINK));
        awayAndBack(controller);
        assertTrue(menu.musicPlayer.isPlaying());
    }

    @Test
    public void rateOpensStoreOrToastsWithoutIt() {
        assertEquals(MARKET_LINK, click(R.id.rate_button).getDataString());
        awayAndBack(controller);
        assertTrue(menu.musicPlayer.isPlaying());

        // From here on, unresolved intents fail, as when the store app is missing, so the click
        // falls back to a toast.
        shadowOf(menu.getApplication()).checkActivities(true);
        click(R.id.rate_button);
        assertEquals("Aplikasi Play Store teu acan diinstall", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitButtonAndBackAskBeforeQuitting() {
        menu.findViewById(R.id.exit_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // In this setup the exit dialog's headline view shows "Iklan" above the question.
        assertEquals("Iklan", text(dialog.findViewById(R.id.ad_headline)));
        // No only dismisses the dialog; the menu keeps running.
        dialog.findViewById(R.id.exit_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(menu.isFinishing());

        // The back key opens the same dialog, and yes finishes the menu.
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog backDialog = ShadowDialog.getLatestDialog();
        assertTrue(backDialog.isShowing());
        backDialog.findViewById(R.id.exit_yes).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void aboutShowsBundledPageAndBackReturnsToMenu() throws Exception {
        Intent intent = click(R.id.about);
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        // The About screen's only content view is a WebView that loads index.html from the app's
        // assets.
        WebView webView = (WebView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/index.html", shadowOf(webView).getLastLoadedUrl());
        // open throws if the page is missing from the assets, so a non-null stream proves it is
        // packaged.
        assertNotNull(about.getAssets().open("index.html"));

        about.onBackPressed();
        assertEquals(MenuActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void playOpensLevelListAndClosesMenu() {
        assertEquals(LevelActivity.class.getName(), click(R.id.mimitian_button).getComponent().getClassName());
        // The menu finishes once the list starts.
        assertTrue(menu.isFinishing());
    }
}
