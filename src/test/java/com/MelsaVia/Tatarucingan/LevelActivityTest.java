/*
 * Checks the level list against its unlock files. The menu runs first to seed them, a test may
 * overwrite one, and a new LevelActivity reads them in onCreate. Button clicks and back presses
 * are read back from the shadow's started intents.
 */
package com.MelsaVia.Tatarucingan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LevelActivityTest {

    /**
     * Same order as LevelActivity's private array; GamePlayTest indexes it with level - 1.
     */
    static final int[] LEVEL_BUTTONS = {R.id.level1, R.id.level2, R.id.level3, R.id.level4,
            R.id.level5, R.id.level6, R.id.level7, R.id.level8, R.id.level9, R.id.level10};

    @Before
    public void startMenu() {
        // A fresh start goes through the menu, which seeds the level files with "1".
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Only the menu's onCreate side effects matter here, so the controller is dropped.
        Robolectric.buildActivity(MenuActivity.class).setup();
    }

    /**
     * Writes into the app's files dir, the one openFileInput reads; the activity only supplies
     * that path.
     */
    static void writeFile(LevelActivity context, String name, String text) throws Exception {
        Files.write(new File(context.getFilesDir(), name).toPath(), text.getBytes());
    }

    private LevelActivity levels() {
        return Robolectric.buildActivity(LevelActivity.class).setup().get();
    }

    @Test
    public void freshStartOpensOnlyLevelOne() {
        LevelActivity levels = levels();
        assertTrue(levels.findViewById(R.id.level1).isEnabled());
        // Levels 2 to 10 hold the seeded "1", which never equals their own number.
        for (int i = 1; i < LEVEL_BUTTONS.length; i++) {
            assertFalse(levels.findViewById(LEVEL_BUTTONS[i]).isEnabled());
        }
    }

    @Test
    public void unlockedLevelStartsItsGame() throws Exception {
        // The file is written through a throwaway list and a new list is then built, since the
        // buttons are set up only in onCreate.
        writeFile(levels(), "bukalevel3.dat", "3");
        LevelActivity levels = levels();
        assertTrue(levels.findViewById(R.id.level3).isEnabled());
        // Level 4 still holds the seeded "1".
        assertFalse(levels.findViewById(R.id.level4).isEnabled());

        levels.findViewById(R.id.level3).performClick();
        Intent game = shadowOf(levels).getNextStartedActivity();
        assertEquals(game_play.class.getName(), game.getComponent().getClassName());
        assertEquals("3", game.getStringExtra("level"));
        assertEquals("4", game.getStringExtra("bukalevel"));
    }

    @Test
    public void resetButtonAndBackLeaveTheList() {
        LevelActivity levels = levels();
        levels.findViewById(R.id.reset_button).performClick();
        assertEquals(ResetActivity.class.getName(), shadowOf(levels).getNextStartedActivity().getComponent().getClassName());

        LevelActivity other = levels();
        other.onBackPressed();
        assertEquals(MenuActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        // isFinishing confirms that back also closes the list.
        assertTrue(other.isFinishing());
    }
}
