/*
 * Builds the level list. For each of the ten buttons it reads that level's unlock file, styles and
 * wires the open ones to start game_play, and greys out the rest. A reset button leads to
 * ResetActivity and back leads to the menu. The only state is the files in app storage, which are
 * read afresh each time the screen is created.
 */
package com.MelsaVia.Tatarucingan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Level list. Level 1 is always open; level N (2 to 10) is open when bukalevelN.dat holds "N",
 * which game_play writes when level N-1 is finished. The menu seeds "1" and a reset writes "0",
 * and both leave the level locked.
 */
public class LevelActivity extends Activity {

    /**
     * Button ids in level order, so index i is level i+1; LevelActivityTest keeps the same list.
     */
    private static final int[] LEVEL_BUTTONS = {R.id.level1, R.id.level2, R.id.level3, R.id.level4,
            R.id.level5, R.id.level6, R.id.level7, R.id.level8, R.id.level9, R.id.level10};

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MenuActivity.class);
        startActivity(intent);

        // Finishing after starting the menu takes this screen off the back stack.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level);

        GameHelper.loadSounds(this, new String[]{"klik"});
        Typeface typefaceFontLevel = Typeface.createFromAsset(getAssets(), "fonts/normalfont.ttf");

        for (int i = 0; i < LEVEL_BUTTONS.length; i++) {
            // A fresh String on each pass is captured by that button's lambda, so each button
            // opens its own level.
            String level = String.valueOf(i + 1);
            Button levelButton = findViewById(LEVEL_BUTTONS[i]);
            levelButton.setTypeface(typefaceFontLevel);
            // Level 1 skips the file. For i = 2 the button opens only if bukalevel3.dat reads
            // exactly "3"; the seeded "1", a reset's "0" or a missing file (read as "") all keep
            // it locked.
            if (i == 0 || readLevel(level).equals(level)) {
                levelButton.setBackgroundResource(R.drawable.reset_item_click);
                levelButton.setOnClickListener(v -> openLevel(level));
            } else {
                // Disabling is what stops clicks; the off drawable only changes the look.
                levelButton.setEnabled(false);
                levelButton.setBackgroundResource(R.drawable.grid_item_off);
            }
        }

        Button resetButton = findViewById(R.id.reset_button);
        resetButton.setTypeface(typefaceFontLevel);
        resetButton.setOnClickListener(v -> {
            GameHelper.playSound(getApplicationContext(), "klik");
            startActivity(new Intent(this, ResetActivity.class));
            finish();
        });
    }

    /**
     * Starts the level the way game_play's goNextLevel does: "level" is its number and
     * "bukalevel" the number of the level that finishing it unlocks.
     */
    private void openLevel(String level) {
        GameHelper.playSound(getApplicationContext(), "klik");
        Intent intent = new Intent(this, game_play.class);
        intent.putExtra("level", level);
        // Level "4" gives "bukalevel" "5", and level "10" gives "11", the number of the file that
        // finishing level 10 writes.
        intent.putExtra("bukalevel", String.valueOf(Integer.parseInt(level) + 1));
        startActivity(intent);
        finish();
    }

    /**
     * The whole content of bukalevel<level>.dat, or "" when the file is missing or unreadable.
     */
    private String readLevel(String level) {
        StringBuilder content = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(openFileInput("bukalevel" + level + ".dat")))) {
            String line;
            // readLine drops line ends, so a file holding "3" plus a newline still reads as "3".
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }
        } catch (IOException e) {
            return "";
        }
        return content.toString();
    }
}
