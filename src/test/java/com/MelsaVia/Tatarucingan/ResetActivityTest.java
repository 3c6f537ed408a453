/*
 * Checks the reset screen against the same unlock files and per-level SAVE_GAME preferences that
 * game_play and the level list use. Setup runs the menu to seed the files, unlocks level 2 by hand
 * and then opens the screen. Each test clicks a reset button and answers its confirmation dialog.
 */
package com.MelsaVia.Tatarucingan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ResetActivityTest {

    private ResetActivity reset;

    @Before
    public void openLevelTwoAndStartReset() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Level 2 now reads as unlocked; level 3 keeps the seeded "1".
        Files.write(new File(menu.getFilesDir(), "bukalevel2.dat").toPath(), "2".getBytes());
        reset = Robolectric.buildActivity(ResetActivity.class).setup().get();
    }

    private SharedPreferences progress(int level) {
        // The preferences that game_play saves a level's coins in, such as "poin" in SAVE_GAME2.
        return reset.getSharedPreferences("SAVE_GAME" + level, Context.MODE_PRIVATE);
    }

    private void answerDialog(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling lets the dialog's click handler finish its work before the checks.
        ShadowLooper.idleMainLooper();
    }

    private String levelFile(int level) throws Exception {
        return new String(Files.readAllBytes(new File(reset.getFilesDir(), "bukalevel" + level + ".dat").toPath()));
    }

    @Test
    public void enablesOnlyLevelsWhoseFileHoldsTheirNumber() {
        // Level 1's reset is always offered, while level 3's file holds "1" rather than "3", so
        // its reset is off.
        assertTrue(reset.findViewById(R.id.reset1).isEnabled());
        assertTrue(reset.findViewById(R.id.reset2).isEnabled());
        assertFalse(reset.findViewById(R.id.reset3).isEnabled());
    }

    @Test
    public void confirmedResetClearsProgressAndLocksLevelWhileDecliningKeepsIt() throws Exception {
        // commit writes at once, so the value is in place before the reset reads or clears it.
        progress(2).edit().putInt("poin", 40).commit();

        reset.findViewById(R.id.reset2).performClick();
        // Declining keeps both the 40 coins and the unlock file's "2".
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(40, progress(2).getInt("poin", 0));
        assertEquals("2", levelFile(2));

        reset.findViewById(R.id.reset2).performClick();
        // Confirming empties the level's preferences and writes "0", which the level list then
        // reads as locked.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(progress(2).getAll().isEmpty());
        assertEquals("0", levelFile(2));
        LevelActivity levels = Robolectric.buildActivity(LevelActivity.class).setup().get();
        assertFalse(levels.findViewById(R.id.level2).isEnabled());
    }

    @Test
    public void resetOfLevelOneClearsItsProgress() {
        progress(1).edit().putInt("poin", 25).commit();
        // Level 1's reset clears its saved preferences just as the other levels' resets do.
        reset.findViewById(R.id.reset1).performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(progress(1).getAll().isEmpty());
    }

    @Test
    public void backButtonOpensLevelList() {
        // The screen's own back button leads to the level list.
        reset.findViewById(R.id.button_back).performClick();
        assertEquals(LevelActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
    }
}
