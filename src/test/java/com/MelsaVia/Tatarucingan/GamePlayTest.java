/*
 * Drives game_play the way a player does: it opens and leaves the menu, seeds and clicks the level
 * list, and builds the game from the intent the list starts. The tests then touch letter and slot
 * buttons, press check and hint buttons, answer dialogs, and read back the coin and counter texts,
 * the saved preferences and the unlock files. They use the game's package-visible fields (the
 * letter and answer rows, answerWord, imageNames, currentImage, points, answeredSinceAd) to find
 * the right buttons and to check state. Robolectric gives every test fresh app storage.
 */
package com.MelsaVia.Tatarucingan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {

    private MenuActivity menu;

    @Before
    public void startMenu() {
        // Every media source reports a 100 ms length with no preparation delay, so the menu's
        // music player can prepare without real decoding.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Play stops the menu's music on the way to the level list.
        menu.findViewById(R.id.mimitian_button).performClick();
    }

    /** Opens the level from the level list, as the player does. */
    private game_play startLevel(int level) throws Exception {
        // Writing "N" into bukalevelN.dat enables button N. For level 2 the file holds "2", and
        // the click sends level "2" and bukalevel "3".
        Files.write(new File(menu.getFilesDir(), "bukalevel" + level + ".dat").toPath(), String.valueOf(level).getBytes());
        LevelActivity levels = Robolectric.buildActivity(LevelActivity.class).setup().get();
        levels.findViewById(LevelActivityTest.LEVEL_BUTTONS[level - 1]).performClick();
        Intent intent = shadowOf(levels).getNextStartedActivity();
        // Built from the list's own intent, so the game gets exactly the extras a player's click
        // sends.
        return Robolectric.buildActivity(game_play.class, intent).setup().get();
    }

    /**
     * Flattens the rows into one list, in row order and then child order; every child is cast to
     * Button.
     */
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

    private String readFile(String name) throws Exception {
        return new String(Files.readAllBytes(new File(menu.getFilesDir(), name).toPath()));
    }

    private static void touch(View view) {
        // A lone ACTION_DOWN at (1, 1) is all the letters, slots and image need here; no ACTION_UP
        // or click follows.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    /** Clicks, then lets the one-second click lock run out. */
    private static void press(View view) {
        view.performClick();
        // Robolectric's paused looper moves its clock only when told to, so the lock's delayed
        // release runs here. answerRight relies on this to answer several questions in a row.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static Button letterButton(game_play game, char letter) {
        for (Button button : buttons(game.letterLines)) {
            // Only visible buttons count, and a used letter turns INVISIBLE. So for a word with
            // two A's, the second call finds the other A.
            if (button.getVisibility() == View.VISIBLE && text(button).equals(String.valueOf(letter))) return button;
        }
        throw new AssertionError("no letter button " + letter);
    }

    private static void spell(game_play game, String word) {
        // Each touch fills the next empty slot from the left, so the word lands in order as long
        // as the slots start empty.
        for (char letter : word.toCharArray()) touch(letterButton(game, letter));
    }

    private static void answerRight(game_play game) {
        // Assumes every slot is empty; callers clear them first when earlier touches have filled
        // some.
        spell(game, game.answerWord);
        press(game.checkAnswerButton);
    }

    private static String toastText() {
        // The game's toasts use a custom view, so the text is read from its toast_text view.
        return text(ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text));
    }

    private static void answerDialog(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling lets the work the click posted run before the test checks anything.
        ShadowLooper.idleMainLooper();
    }

    private static String started(android.app.Activity activity) {
        // Pops the next started intent; if none was started, getComponent on null throws a
        // NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void levelShowsQuestionImageCounterCoinsAndLetters() throws Exception {
        game_play game = startLevel(2);
        String image = game.imageNames[game.currentImage];
        assertTrue(Arrays.asList(game.getAssets().list("level2")).contains(image));
        BitmapDrawable shown = (BitmapDrawable) game.questionImage.getDrawable();
        assertEquals(120, shown.getBitmap().getWidth());
        // A fresh level starts at question 1 of 5 with 10 coins.
        assertEquals("Soal 1/5", text(game.findViewById(R.id.guess_text)));
        assertEquals("Koin 10", text(game.findViewById(R.id.money_text)));

        List<Button> letters = buttons(game.letterLines);
        // There are 21 letter buttons. Each answer letter is struck from the pool once, so
        // repeated letters need as many buttons: the answer "KUKU" needs two K and two U.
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
        // There is one empty slot per answer letter at the start.
        for (Button slot : slots) assertEquals("", text(slot));
    }

    @Test
    public void lettersFillSlotsInOrderAndCheckJudgesTheAnswer() throws Exception {
        game_play game = startLevel(2);
        String answer = game.answerWord;
        List<Button> slots = buttons(game.answerLines);
        Button first = letterButton(game, answer.charAt(0));
        // The first touch fills slot 0 and hides the used letter; touching the slot empties it and
        // shows the letter again.
        touch(first);
        assertEquals(answer.substring(0, 1), text(slots.get(0)));
        assertEquals(View.INVISIBLE, first.getVisibility());
        touch(slots.get(0));
        assertEquals("", text(slots.get(0)));
        assertEquals(View.VISIBLE, first.getVisibility());

        // Checking with every slot empty counts as wrong.
        press(game.checkAnswerButton);
        assertEquals("Salah atuh euy!", toastText());
        // The answer turned by one place, e.g. "RUMAH" as "UMAHR", is wrong too. Wrong answers
        // cost no coins and stay on question 1.
        spell(game, answer.substring(1) + answer.charAt(0));
        press(game.checkAnswerButton);
        assertEquals("Salah atuh euy!", toastText());
        assertEquals(0, game.currentImage);
        assertEquals("Koin 10", text(game.moneyText));

        // Clearing every slot returns its letter to the pool, so answerRight can spell from empty.
        for (Button slot : slots) touch(slot);
        answerRight(game);
        assertTrue(toastText().startsWith("Heueuh bener euy"));
        // A right answer adds 5 coins (10 to 15) and moves the counter to question 2.
        assertEquals("Koin 15", text(game.moneyText));
        assertEquals("Soal 2/5", text(game.guessText));
    }

    @Test
    public void hintRevealsFirstWrongSlotLocksItAndNeedsTenCoins() throws Exception {
        game_play game = startLevel(2);
        // 20 coins pays for two hints at 10 each.
        game.points = 20;
        String answer = game.answerWord;
        List<Button> slots = buttons(game.answerLines);
        touch(letterButton(game, answer.charAt(0)));
        Button wrong = null;
        // The last visible letter that differs from the answer's second letter goes into slot 1 as
        // a wrong entry.
        for (Button letter : buttons(game.letterLines)) {
            if (letter.getVisibility() == View.VISIBLE && text(letter).charAt(0) != answer.charAt(1)) wrong = letter;
        }
        touch(wrong);

        // The hint goes to the first slot that is not right. Slot 0 is right, so slot 1 gets its
        // letter, the wrong letter returns to the pool, and coins go from 20 to 10.
        press(game.revealButton);
        assertEquals(answer.substring(1, 2), text(slots.get(1)));
        assertEquals(View.VISIBLE, wrong.getVisibility());
        assertEquals("Koin 10", text(game.moneyText));

        // Emptying slot 0 makes it the first wrong slot, so the second hint fills it and leaves 0
        // coins.
        touch(slots.get(0));
        press(game.revealButton);
        assertEquals(answer.substring(0, 1), text(slots.get(0)));
        // Touching the hinted slots leaves their letters in place, because hinted letters are
        // locked.
        touch(slots.get(1));
        touch(slots.get(0));
        assertEquals(answer.substring(0, 2), text(slots.get(0)) + text(slots.get(1)));

        // With 0 coins the hint is refused, nothing is spent, and slot 2 stays empty.
        press(game.revealButton);
        assertEquals("Teu cukup koin euy!", text(ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)));
        assertEquals("Koin 0", text(game.moneyText));
        assertEquals("", text(slots.get(2)));
    }

    @Test
    public void adOfferGivesThirtySavedCoinsOnlineOnly() throws Exception {
        game_play game = startLevel(2);
        // Yes on tip_button2's offer adds 30 coins (10 to 40) and stores the total as "poin" in
        // SAVE_GAME2, the preferences named after the level.
        game.findViewById(R.id.tip_button2).performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Koin 40", text(game.moneyText));
        assertEquals(40, game.getSharedPreferences("SAVE_GAME2", Context.MODE_PRIVATE).getInt("poin", 0));

        ConnectivityManager cm = game.getSystemService(ConnectivityManager.class);
        // Null capabilities on the active network read as offline, so the same button shows the
        // no-internet dialog instead.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), null);
        game.findViewById(R.id.tip_button2).performClick();
        assertEquals("Teu aya akses internet", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void tappingImageZoomsItAndTappingAgainRestores() throws Exception {
        game_play game = startLevel(2);
        // The first touch animates the image and hides every sibling in mainLayout with GONE; the
        // second touch makes them all VISIBLE again.
        touch(game.questionImage);
        assertNotNull(game.questionImage.getAnimation());
        for (int i = 0; i < game.mainLayout.getChildCount(); i++) {
            View child = game.mainLayout.getChildAt(i);
            assertEquals(child == game.questionImage ? View.VISIBLE : View.GONE, child.getVisibility());
        }
        touch(game.questionImage);
        for (int i = 0; i < game.mainLayout.getChildCount(); i++) {
            assertEquals(View.VISIBLE, game.mainLayout.getChildAt(i).getVisibility());
        }
    }

    @Test
    public void thirdRightAnswerShowsInterstitialThenNextQuestion() throws Exception {
        game_play game = startLevel(2);
        for (int i = 0; i < 3; i++) answerRight(game);
        // Only a shown interstitial resets the run of right answers.
        assertEquals(0, game.answeredSinceAd);
        assertFalse(ShadowToast.showedToast("Iklan teu dimuat"));
        // currentImage 3 (counted from 0) means the third right answer still moved on to question
        // 4.
        assertEquals(3, game.currentImage);
    }

    @Test
    public void leavingSavesAndStartingAgainResumes() throws Exception {
        game_play game = startLevel(2);
        answerRight(game);
        // The clone keeps today's order for comparison with the resumed game.
        String[] order = game.imageNames.clone();

        // The back key goes through onKeyDown, which asks before leaving.
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("Bade kaluar ti permainan?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LevelActivity.class.getName(), started(game));

        // Opening level 2 again resumes at index 1, with the saved image order and the 15 coins
        // earned.
        game_play resumed = startLevel(2);
        assertEquals(1, resumed.currentImage);
        assertArrayEquals(order, resumed.imageNames);
        assertEquals("Koin 15", text(resumed.moneyText));
    }

    @Test
    public void finishingLevelUnlocksNextAndOpensItOrTheList() throws Exception {
        game_play game = startLevel(2);
        // Five right answers finish a five-question level and ask whether to go on.
        for (int i = 0; i < 5; i++) answerRight(game);
        // Yes opens level 3 at once with "bukalevel" "4", after "3" has been written into
        // bukalevel3.dat.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(game_play.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("level"));
        assertEquals("4", next.getStringExtra("bukalevel"));
        assertEquals("3", readFile("bukalevel3.dat"));

        game_play other = startLevel(4);
        for (int i = 0; i < 5; i++) answerRight(other);
        // No goes back to the list. The unlock file is written either way, here "5" for level 5.
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(LevelActivity.class.getName(), started(other));
        assertEquals("5", readFile("bukalevel5.dat"));
    }

    @Test
    public void finishingLevelTenOpensEndScreen() throws Exception {
        game_play game = startLevel(10);
        for (int i = 0; i < 5; i++) answerRight(game);
        // Level 10 has no next level, so the end screen opens without a dialog, yet
        // bukalevel11.dat still gets "11".
        assertEquals(EndActivity.class.getName(), started(game));
        assertEquals("11", readFile("bukalevel11.dat"));
    }
}
