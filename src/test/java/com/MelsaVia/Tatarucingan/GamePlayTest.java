package com.MelsaVia.Tatarucingan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {

    private MenuActivity menu;

    @Before
    public void startMenu() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    /** Opens the level from the level list, as the player does. */
    private game_play startLevel(int level) throws Exception {
        Files.write(new File(menu.getFilesDir(), "bukalevel" + level + ".dat").toPath(), String.valueOf(level).getBytes());
        LevelActivity levels = Robolectric.buildActivity(LevelActivity.class).setup().get();
        levels.findViewById(LevelActivityTest.LEVEL_BUTTONS[level - 1]).performClick();
        Intent intent = shadowOf(levels).getNextStartedActivity();
        return Robolectric.buildActivity(game_play.class, intent).setup().get();
    }

    static List<Button> buttons(LinearLayout[] lines) {
        List<Button> buttons = new ArrayList<>();
        for (LinearLayout line : lines) {
            for (int i = 0; i < line.getChildCount(); i++) buttons.add((Button) line.getChildAt(i));
        }
        return buttons;
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void levelShowsQuestionImageCounterCoinsAndLetters() throws Exception {
        game_play game = startLevel(2);
        String image = game.imageNames[game.currentImage];
        assertTrue(Arrays.asList(game.getAssets().list("level2")).contains(image));
        BitmapDrawable shown = (BitmapDrawable) game.questionImage.getDrawable();
        assertEquals(120, shown.getBitmap().getWidth());
        assertEquals("Soal 0/5", text(game.findViewById(R.id.guess_text)));
        assertEquals("Koin 10", text(game.findViewById(R.id.money_text)));

        List<Button> letters = buttons(game.letterLines);
        assertEquals(21, letters.size());
        StringBuilder pool = new StringBuilder();
        for (Button letter : letters) pool.append(text(letter));
        for (char c : game.answerWord.toCharArray()) {
            int at = pool.indexOf(String.valueOf(c));
            assertTrue(at >= 0);
            pool.deleteCharAt(at);
        }
        List<Button> slots = buttons(game.answerLines);
        assertEquals(game.answerWord.length(), slots.size());
        for (Button slot : slots) assertEquals("", text(slot));
    }
}
