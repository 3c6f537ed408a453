/*
 * Runs one level of a picture-guessing word game: it shows an image from the level's asset folder,
 * and the player fills the answer slots by tapping letter tiles. The image's file name, minus
 * extension and underscores and in upper case, is the expected answer; underscores in the name
 * split the slots into words laid out over three rows. Letter tiles, answer slots, the two
 * parallel lists answerPositions and slotLocked, and filledCount together track which tile fills
 * each slot. Points, the shuffled image order and the current index are kept in per-level
 * SharedPreferences, and ads are loaded and shown between questions or when the player buys a
 * hint.
 */
package com.MelsaVia.Tatarucingan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

@SuppressLint("DefaultLocale")
public class game_play extends Activity {
    /**
     * Starting score, replaced in initViews by the saved score or by 10 on a fresh level.
     */
    int points = 100;
    /**
     * Points charged by revealLetter for each revealed letter.
     */
    int hintCost = 10;
    String answerWord = "";
    /**
     * Number of answer slots holding a letter; checkAnswer only compares once it equals the answer
     * length.
     */
    int filledCount = 0;
    /**
     * Index into imageNames of the question on screen; it is saved and restored with the rest of
     * the progress.
     */
    int currentImage = 0;
    boolean imageZoomed = false;
    SharedPreferences progressPrefs;
    SharedPreferences.Editor progressEditor;
    LinearLayout mainLayout;
    String[] imageNames;

    Typeface answerTypeface, letterTypeface;
    /**
     * Word count of the current answer, set by setupAnswerLines before any slot is built, because
     * addAnswerButton sizes slots with it.
     */
    int wordCount;
    int answerBackground, letterBackground;
    Point answerButtonSize;
    /**
     * Tile side is one seventh of the screen width, so the seven tiles a row holds in setupLetters
     * span the screen.
     */
    Point letterButtonSize = new Point(GameHelper.getScreenSize().x / 7, GameHelper.getScreenSize().x / 7);
    int letterTextSize = GameHelper.getScreenSize().x / 14, answerTextColor, letterTextColor = Color.WHITE;
    /**
     * Largest number of slots on one row, from maxGroupLength; addAnswerButton divides the screen
     * width by it (at least 8).
     */
    int maxRowLetters;
    /**
     * Correct answers since the last interstitial; checkAnswer shows an ad at 3, and the ad
     * callbacks reset it to 0.
     */
    int answeredSinceAd;
    /**
     * Level shown, from the "level" extra; it names the asset folder and the preferences file.
     */
    String levelId;
    /**
     * Value of the "bukalevel" extra; it is written by saveLevel and passed on as the next level.
     */
    String nextLevelId;
    Toast answerToast, coinToast;
    ImageView questionImage;
    TextView guessText, moneyText;
    Button checkAnswerButton;

    /**
     * Per-slot flag, indexed by the 1-based slot number from answerIndex; true once revealLetter
     * placed a letter there, which onAnswerTouch then refuses to remove.
     */
    ArrayList <Boolean> slotLocked;
    /**
     * For each 1-based slot number, the (row, column) of the letter tile whose letter went into
     * that slot, so removing it can make that tile visible again.
     */
    ArrayList <Point> answerPositions;

    ImageButton revealButton, buyTipButton;

    LinearLayout [] letterLines, answerLines;

    private RewardedAd rewardedAd;
    private InterstitialAd interstitialAd;

    AdView adView;

    /**
     * Request built in onCreate for the banner view; the ad loaders build their own requests.
     */
    public static AdRequest adRequest;

    /**
     * Shared by the reveal and check buttons: a tap on either blocks both for one second.
     */
    private boolean clickLocked;

    /**
     * Runs at construction, before onCreate, so the screen size is read through GameHelper and not
     * from this activity's views.
     */
    public game_play() {
        answerTypeface = letterTypeface = Typeface.DEFAULT_BOLD;
        letterBackground = R.drawable.letter_button_background;
        answerTextColor = Color.BLACK;
        answerBackground = R.drawable.answer_button_background;
        answerButtonSize = new Point((int) (GameHelper.getScreenSize().x / 2.5f), GameHelper.getScreenSize().x / 10);
        answeredSinceAd = 0;
        clickLocked = false;
    }


    /**
     * Reports whether the active network uses Wi-Fi or cellular transport; on API 23 and later
     * other transports return false, and on older versions it falls back to the deprecated
     * NetworkInfo connected state.
     */
    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (cm == null) {
                return false;
            }
            NetworkCapabilities nc = cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (nc == null) {
                return false;
            }
            return nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
        } else {
            if(cm == null){
                return false;
            }
            if (cm.getActiveNetworkInfo() == null){
                return false;
            }
            return cm.getActiveNetworkInfo().isConnected();
        }
    }


    /**
     * Writes the unlock record, then restarts this activity for the level named by nextLevelId,
     * passing that value plus one as its next level. For example, with "bukalevel" "4", the new
     * game opens level 4 and gets "5".
     */
    private void goNextLevel(DialogInterface dialog, int which) {
        int nextLevelNumber = Integer.parseInt(this.nextLevelId) + 1;
        this.saveLevel(nextLevelId);

        Intent intent = new Intent(this.getApplicationContext(),
                game_play.class);

        // CLEAR_TASK with NEW_TASK removes the current task's activities, so the new game screen
        // becomes the root and back does not return to the finished level.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("level", nextLevelId);
        intent.putExtra("bukalevel", String.valueOf(nextLevelNumber));
        dialog.dismiss();
        this.startActivity(intent);
        finish();
    }

    /**
     * Records the unlocked level and returns to the level list instead of starting the next level.
     */
    private void goLevelSelect(DialogInterface dialog, int which) {
        this.saveLevel(this.nextLevelId);
        Intent intent = new Intent(this, LevelActivity.class);
        dialog.dismiss();
        this.startActivity(intent);
        finish();
    }


    /**
     * On down or move over a filled slot that is not locked, the letter goes back to the tile
     * recorded in answerPositions and the slot is emptied. Once emptied, later move events fail
     * the text check, so the letter is returned only once. Returning false leaves the event
     * unconsumed.
     */
    private boolean onAnswerTouch(final Button ansButton, final int ansI, View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!ansButton.getText().toString().equals("") && this.slotLocked.get(ansI).equals(false)) {
                fillButton(
                        (Button) this.letterLines[this.answerPositions.get(ansI).x].getChildAt(this.answerPositions.get(ansI).y)
                        , (ansButton.getText().toString()));

                GameHelper.playSound(getApplicationContext(), "klik");
                ansButton.setText("");
                --this.filledCount;

            }
        }
        return false;
    }

    /**
     * Puts the tapped tile's letter into the first empty slot, hides the tile and records the
     * tile's (row, column) under that slot's 1-based number. The filledCount guard stops input
     * once every slot is full, so firstEmptyIndex always finds a slot here.
     */
    private boolean onLetterTouch(Button letterButton, Point coordinate, View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!letterButton.getText().toString().equals("") && this.filledCount < this.answerWord.length()) {
                ++this.filledCount;
                System.out.println("letters: " + this.filledCount);
                int index = this.firstEmptyIndex();
                this.getAnswerButton(this.answerLines, index).setText(letterButton.getText());
                clearButton(letterButton);
                this.answerPositions.set(index, coordinate);
                GameHelper.playSound(getApplicationContext(), "klik");
            }
        }
        return false;
    }

    /**
     * With an ad loaded, the question does not advance here; the ad's dismiss callback in
     * loadInterstitialAd calls nextQuestion. Without one, a short toast is shown and play advances
     * at once.
     */
    private void showInterstitial() {
        if (this.interstitialAd != null){
            this.interstitialAd.show(this);
        }
        else {
            Toast.makeText(this, "Iklan teu dimuat", Toast.LENGTH_SHORT).show();
            this.nextQuestion();
        }
    }

    /**
     * Rebuilds both per-slot lists with 63 entries, indexed from 1 by answerIndex; a new question
     * must not inherit the previous one's locks or tile positions.
     */
    void initAnswerSlots(){
        this.answerPositions = new ArrayList<>();
        this.slotLocked = new ArrayList<>();
        for (int i = 0; i < 63; i++) {
            this.answerPositions.add(i, new Point(0, 0));
            this.slotLocked.add(i, false);
        }
    }

    /**
     * Reads the intent extras, binds the views and either restores the saved progress or starts a
     * new shuffled run. It must run before the first question loads, because levelId and
     * imageNames are set here.
     */
    @SuppressLint("ClickableViewAccessibility")
    void initViews() {
        // View binding
        this.levelId = getIntent().getStringExtra("level");
        this.nextLevelId = getIntent().getStringExtra("bukalevel");

        this.answerToast = new Toast(this);
        this.coinToast = new Toast(this);

        this.revealButton = findViewById(R.id.tip_button);
        this.revealButton.setOnClickListener(this::onRevealClicked);
        this.mainLayout = findViewById(R.id.main_layout);

        this.answerLines = new LinearLayout[3];
        this.answerLines[0] = findViewById(R.id.answer_line_1);
        this.answerLines[1] = findViewById(R.id.answer_line_2);
        this.answerLines[2] = findViewById(R.id.answer_line_3);

        this.letterLines = new LinearLayout[3];
        this.letterLines[0] = findViewById(R.id.letter_line_1);
        this.letterLines[1] = findViewById(R.id.letter_line_2);
        this.letterLines[2] = findViewById(R.id.letter_line_3);

        this.questionImage = findViewById(R.id.question_image);

        // Image tap handler
        setupImageTouch();
        this.checkAnswerButton = findViewById(R.id.check_answer_button);
        setupCheckButton();
        // Load saved game state
        this.progressPrefs = getSharedPreferences("SAVE_GAME" + this.levelId, MODE_PRIVATE);
        this.progressEditor = progressPrefs.edit();

        if (progressPrefs.contains("gameSaved" + this.levelId) && progressPrefs.getBoolean("gameSaved" + this.levelId, false)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Restores the order saved by joinNames; image names containing commas or single
                // quotes would not come back unchanged.
                this.imageNames = Objects.requireNonNull(this.progressPrefs.getString("images", null)).replaceAll("'", "").split(",");
            }
            this.currentImage = progressPrefs.getInt("currentImage", 0);
            this.points = progressPrefs.getInt("poin", 0);
            for (String name : this.imageNames){
                System.out.println(name);
            }
        } else {
            // New run: the level's asset files in random order, from the first image with 10
            // points.
            this.imageNames = shuffleArray(listLevelImages());
            this.currentImage = 0;
            this.points = 10;
        }

        this.guessText = findViewById(R.id.guess_text);
        this.guessText.setText(getString(R.string.soal) + (this.currentImage + 1) + "/" + this.imageNames.length);
        this.moneyText = findViewById(R.id.money_text);
        this.moneyText.setText(getString(R.string.poin) + this.points);
        this.initAnswerSlots();
    }

    /**
     * Advances to the next image, adds 5 points and rebuilds the tiles and slots. answerWord must
     * be set before setupLetters, which builds the tiles from it. Callers only come here while a
     * later image exists, so the increment stays in bounds.
     */
    void nextQuestion(){
        // Shown ads null their own references in their callbacks, so a fresh load starts here for
        // each one used.
        if (this.interstitialAd == null){
            this.loadInterstitialAd();
        }

        if (this.rewardedAd == null){
            this.loadRewardedAd();
        }

        this.initAnswerSlots();
        this.currentImage++;
        loadQuestionImage(this.imageNames[this.currentImage]);
        this.points += 5;
        this.moneyText.setText(getString(R.string.poin) + this.points);
        this.guessText.setText(getString(R.string.soal) + (this.currentImage + 1) + "/" + this.imageNames.length);
        this.filledCount = 0;
        this.answerWord = normalizeAnswer(this.imageNames[this.currentImage]);
        this.setupLetters(answerWord);
        // The slots are laid out from the raw name without its extension, because the underscores
        // that mark word breaks are still in it.
        this.setupAnswerLines(stripExtension(this.imageNames[this.currentImage]));
    }

    /**
     * Opens the image from the "level<levelId>" asset folder; on failure the error is logged and
     * the previous image stays on screen.
     */
    void loadQuestionImage(String imageName) {
        try (InputStream stream = getAssets().open("level" + levelId + "/" + imageName)) {

            Drawable image = Drawable.createFromStream(stream, null);
            questionImage.setImageDrawable(image);
        } catch (IOException ex) {
            Logger.getLogger(game_play.class.getName()).log(Level.SEVERE,
                    null, ex);
        }
    }

    /**
     * An emptied tile is also made invisible so it cannot be tapped until fillButton restores it.
     */
    void clearButton(Button button) {
        button.setText("");
        button.setVisibility(View.INVISIBLE);
    }

    void fillButton(Button button, String value) {
        button.setVisibility(View.VISIBLE);
        button.setText(value);
    }

    /**
     * Walks the slots in order with k as the 0-based position in answerWord and empties the first
     * slot that holds the given letter where it does not belong. For example, with answer "KUDA"
     * and slots "A", "U", "", "", the letter "A" is cleared from slot 0.
     */
    void clearWrongLetter(String letter) {
        int k = 0;
        loops:
        for (LinearLayout line : this.answerLines) {
            for (int i = 0; i < line.getChildCount(); i++) {
                Button btn = (Button) line.getChildAt(i);
                if (!(btn.getText().toString().equals(Character.toString(this.answerWord.charAt(k)))) && btn.getText().toString().equals(letter)) {
                    btn.setText("");
                    break loops;
                }
                ++k;
            }
        }
    }

    /**
     * Builds 21 tiles: the answer's letters plus random distinct letters to fill the rest, all
     * shuffled, seven per row. The answer must have at most 21 letters, or the substring length
     * below goes negative and throws.
     */
    @SuppressLint("DefaultLocale")
    void setupLetters(String answer) {
        String upper = answer.toUpperCase();
        for (LinearLayout line : this.letterLines)
            line.removeAllViews();
        String mask = upper.replaceAll("_", "");
        // For "KUDALAUT" (8 letters), 13 letters from a shuffled alphabet are appended and the 21
        // characters are shuffled again, so duplicates come only from the answer itself.
        String full = this.shuffleString(
                mask +
                this.shuffleString("ABCDEFGHIJKLMNOPQRSTUVWXYZ").
                        substring(0, 21 - mask.length())
        );
        for (int i = 0; i < 21; ++i) {
            Button button = new Button(this);
            button.setText(Character.toString(full.charAt(i)));
            button.setLayoutParams(new LinearLayout.LayoutParams(this.letterButtonSize.x, this.letterButtonSize.y, 0));
            button.setPadding(1, 1, 1, 1);
            button.setTextColor(this.letterTextColor);
            button.setTypeface(this.letterTypeface);
            button.setBackgroundResource(this.letterBackground);
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.letterTextSize);
            if (i < 7) {
                this.letterLines[0].addView(button);
            } else {
                if (i < 14)  this.letterLines[1].addView(button);
                else         this.letterLines[2].addView(button);
            }
        }

        this.setLetterTouchListeners();
    }

    /**
     * filled is the count of occupied slots; a partial answer shows the wrong-answer toast without
     * comparing letters.
     */
    @SuppressLint("DefaultLocale")
    void checkAnswer(int filled) {
        if (filled == this.answerWord.length()) {
            if (this.isAnswerCorrect()) {
                // The toast shows the file name with underscores as spaces and no extension, in
                // capitals.
                this.showToast(this.answerToast, "Heueuh bener euy\n" + stripExtension(this.imageNames[this.currentImage].replace("_", " ")).toUpperCase(), Gravity.TOP , new Point(0, 60));
                GameHelper.playSound(getApplicationContext(), "terjawab");
                ++this.answeredSinceAd;

                // There are still images after this one, so the game continues in this level;
                // otherwise the level is finished.
                if (currentImage < this.imageNames.length-1){

                    if (this.answeredSinceAd >= 3){
                        this.showInterstitial();
                    }

                    else {
                        this.nextQuestion();
                        Log.d("TAG", "The interstitial ad wasn't ready yet.");
                    }
                }

                else {
                    // Level "10" is the last one: it records "11" and opens the end screen instead
                    // of the next-level dialog.
                    if (this.levelId.equals("10")){
                        this.saveLevel("11");
                        this.answeredSinceAd = 0;
                        Intent i = new Intent(this, EndActivity.class);
                        startActivity(i);
                        finish();
                        return;
                    }
                    this.answeredSinceAd = 0;
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
                    builder.setTitle(getString(R.string.end_title));
                    builder.setMessage(getString(R.string.end_msg) + " " + this.levelId);
                    builder.setIcon(R.drawable.info);
                    builder.setPositiveButton(getString(R.string.lanjut_level) + " " + this.nextLevelId, (dialog, which) -> goNextLevel(dialog, which));
                    builder.setNegativeButton(getString(R.string.back_menu_level), (dialog, which) -> goLevelSelect(dialog, which));

                    AlertDialog alertDialog = builder.create();
                    // The dialog can't be cancelled, so the player must choose between the next
                    // level and the level list.
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                }
            } else {
                this.showToast(this.answerToast, "Salah atuh euy!", Gravity.TOP, new Point(0, 60));
                GameHelper.playSound(getApplicationContext(), "salah");
            }
        } else {
            this.showToast(this.answerToast, "Salah atuh euy!", Gravity.TOP, new Point(0, 60));
            GameHelper.playSound(getApplicationContext(), "salah");
        }
    }

    /**
     * Splits the slots into words at each underscore, then places them over the three answer rows.
     * For "ab_cde", word lengths come out as [2, 3]: 2 slots go on row 0, and since 2 + 3 ≤ 9 the
     * next 3 join row 0, the first with a left margin to mark the word break.
     */
    void setupAnswerLines(String answer) {
        for (LinearLayout line : this.answerLines)
            line.removeAllViews();

        ArrayList<Integer> indices = new ArrayList<>();
        ArrayList<Integer> words = new ArrayList<>();
        int n = 1;
        for (int i = 0; i < answer.length(); ++i) {
            if (answer.charAt(i) == '_') {
                indices.add(i);
                int word;
                // For a later underscore, the word length is the distance from the previous
                // underscore minus one for the underscore itself.
                if (n == 1) word = i;
                else word = indices.get(n - 1) - indices.get(n - 2) - 1;
                words.add(word);
                ++n;
            }
        }
        indices.add(answer.length());
        int nAnswer = answer.length();
        int lastWord;
        // The last word runs from the last underscore to the end of the string; with no underscore
        // the whole string is one word.
        if (n > 1) lastWord = nAnswer - indices.get(n - 2) - 1;
        else lastWord = nAnswer;
        words.add(lastWord);
        this.maxRowLetters = maxGroupLength(words);
        this.wordCount = words.size();

        int row = 0;
        for (int i = 1; i <= n; ++i) {
            if (i == 1) {
                for (int j = 0; j < words.get(0); ++j)
                    this.addAnswerButton(this.answerLines[0], j, false);
            } else {
                // A row takes at most 9 slots; a word that would go past that starts on the next
                // row, without the leading margin.
                if (this.answerLines[row].getChildCount() + words.get(i - 1) <= 9) {
                    for (int j = 0; j < words.get(i - 1); ++j)
                        this.addAnswerButton(this.answerLines[row], j, true);
                } else {
                    if (row < 3) ++row;
                    for (int j = 0; j < words.get(i - 1); ++j)
                        this.addAnswerButton(this.answerLines[row], j, false);
                }
            }
        }
        this.setAnswerTouchListeners();
    }

    /**
     * Slot side = (screen width − 10 × wordCount) / max(maxRowLetters, 8). For a 1080 px screen, 2
     * words and at most 5 per row, that is (1080 − 20) / 8 = 132 px, with 66 px text.
     */
    void addAnswerButton(LinearLayout line, int j, boolean leftMargin) {
        Button button = new Button(this);
        button.setText("");
        int height = (GameHelper.getScreenSize().x - wordCount * 10) / Math.max(maxRowLetters, 8);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(height, height, 0);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.leftMargin = (leftMargin && j == 0) ? 15: 0;
        button.setTextColor(this.answerTextColor);
        button.setTypeface(this.answerTypeface);
        button.setLayoutParams(params);
        button.setPadding(1, 1, 1, 1);
        button.setBackgroundResource(this.answerBackground);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, height/(float) 2);
        line.addView(button);
    }

    /**
     * answerToast and coinToast are separate instances, so an answer message and a
     * not-enough-points message each reuse their own toast and custom view.
     */
    void showToast(Toast toast, String text, int gravity, Point pos) {
        View toastView = getLayoutInflater().inflate(R.layout.customtoast, findViewById(R.id.toast_layout_root));
        TextView tv = toastView.findViewById(R.id.toast_text);
        tv.setText(text);
        toast.setGravity(gravity, pos.x, pos.y);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastView);
        if (!toast.getView().isShown()) toast.show();
    }

    /**
     * Saves the flag, image order, position and score; commit writes synchronously, so the data is
     * on disk before onPause returns.
     */
    void saveProgress() {
        progressEditor.putBoolean("gameSaved" + levelId, true);
        progressEditor.putString("images", joinNames(imageNames));
        progressEditor.putInt("currentImage", currentImage);
        progressEditor.putInt("poin", points);
        progressEditor.commit();
    }

    /**
     * Hides the first letter tile showing the given letter and returns its 0-based position
     * counted across all three rows, or -1 if no tile shows it.
     */
    int findLetterIndex(String letter) {
        int k = 0;
        boolean done = false;
        loops:
        for (LinearLayout line : this.letterLines) {
            for (int i = 0; i < line.getChildCount(); i++) {
                Button btn = (Button) line.getChildAt(i);
                if (btn.getText().toString().equals(letter)) {
                    done = true;
                    this.clearButton(btn);
                    break loops;
                }
                ++k;
            }
        }
        if (!done) k = -1;
        return k;
    }

    /**
     * Returns the 0-based position of the first slot whose text differs from answerWord, empty
     * slots included, or -2 when every slot matches.
     */
    int firstWrongIndex() {
        int k = 0;
        boolean done = false;
        loops:
        for (LinearLayout line : this.answerLines) {
            for (int i = 0; i < line.getChildCount(); i++) {
                Button btn = (Button) line.getChildAt(i);
                if (!(btn.getText().toString().equals(Character.toString(this.answerWord.charAt(k))))) {
                    done = true;
                    break loops;
                }
                ++k;
            }
        }
        if (!done) k = -2;
        return k;
    }

    /**
     * Returns the 1-based number of the first empty slot, or 0 when all are filled; the !done
     * check keeps the first match rather than the last.
     */
    int firstEmptyIndex() {
        int k = 0;
        boolean done = false;
        for (int i = 0; i < this.answerLines.length; i++) {
            for (int j = 0; j < this.answerLines[i].getChildCount(); j++) {
                Button btn = (Button) this.answerLines[i].getChildAt(j);
                if (btn.getText().toString().equals("") && !done) {
                    k = this.answerIndex(i, j);
                    done = true;
                }

            }
        }
        return k;
    }

    /**
     * Maps (row, column) to a 1-based number across rows: 1 + the child counts of earlier rows +
     * column. With rows of 4 and 5 slots, (1, 2) gives 1 + 4 + 2 = 7.
     */
    int answerIndex(int i, int j) {
        int k = 1;
        for (int r = 0; r <= i; ++r) {
            if (r < i) k += this.answerLines[r].getChildCount();
            else k += j;
        }
        return k;
    }

    /**
     * Lists the files in the level's asset folder; on IOException it logs and returns null.
     */
    String[] listLevelImages() {
        String[] list = null;
        try {
            list = getAssets().list("level" + this.levelId);
        } catch (IOException ex) {
            Logger.getLogger(game_play.class.getName()).log(Level.SEVERE,
                    null, ex);
        }
        return list;
    }

    /**
     * Reverses answerIndex for any three rows, letter rows too: index 7 with 4 slots on row 0 and
     * 5 on row 1 gives child 7 − 4 − 1 = 2 of row 1.
     */
    Button getAnswerButton(LinearLayout[] lines, int index) {
        Button child;
        if (index <= lines[0].getChildCount()) child = (Button) lines[0].getChildAt(index - 1);
        else if (index <= lines[0].getChildCount() + lines[1].getChildCount()) child = (Button) lines[1].getChildAt(index - lines[0].getChildCount() - 1);
        else child = (Button) lines[2].getChildAt(index - (lines[0].getChildCount() + lines[1].getChildCount()) - 1);
        return child;
    }

    /**
     * Each slot's listener captures its own 1-based number, which must match the keys used in
     * answerPositions and slotLocked.
     */
    void setAnswerTouchListeners() {
        for (int i = 0; i < this.answerLines.length; ++i) {
            for (int j = 0; j < this.answerLines[i].getChildCount(); ++j) {
                Button ansButton = (Button) this.answerLines[i].getChildAt(j);
                final int ansI = this.answerIndex(i, j);
                ansButton.setOnTouchListener(
                        (v, event) -> onAnswerTouch(ansButton, ansI, v, event)
                );
            }
        }
    }

    /**
     * Each tile's listener captures its (row, column), which onLetterTouch stores so the slot can
     * send the letter back to this tile.
     */
    void setLetterTouchListeners() {
        for (int i = 0; i < this.letterLines.length; ++i) {
            for (int j = 0; j < this.letterLines[i].getChildCount(); ++j) {
                Button letterButton = (Button) this.letterLines[i].getChildAt(j);
                Point coordinate = new Point(i, j);
                letterButton.setOnTouchListener(
                        (v, event) -> onLetterTouch(letterButton, coordinate, v, event)
                );
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    void setupCheckButton() {
        this.checkAnswerButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/normalfont.ttf"));
        this.checkAnswerButton.setOnClickListener(this::onCheckClicked);
    }

    @SuppressLint("ClickableViewAccessibility")
    void setupImageTouch() {
        this.questionImage.setOnTouchListener(this::onQuestionImageTouch);
    }

    /**
     * Tests the touch against the drawable's drawn bounds from the image matrix: x lies in
     * [transX, transX + intrinsicWidth × scaleX]. With transX 40, width 500 and scale 2, x from 40
     * to 1040 counts as on the image.
     */
    boolean isTouchOnImage(float x, float y, float[] values) {
        boolean withinYAxis = y <= values[Matrix.MTRANS_Y] + questionImage.getDrawable().getIntrinsicHeight() * values[Matrix.MSCALE_Y] && values[Matrix.MTRANS_Y] <= y;
        boolean withinXAxis = x <= values[Matrix.MTRANS_X] + questionImage.getDrawable().getIntrinsicWidth() * values[Matrix.MSCALE_X] && values[Matrix.MTRANS_X] <= x;
        return (withinYAxis && withinXAxis);
    }

    /**
     * Returns a random permutation of the characters, repeated characters included.
     */
    String shuffleString(String text) {
        ArrayList<Character> list = new ArrayList<>();
        for (int i = 0; i < text.length(); ++i) list.add(text.charAt(i));
        Collections.shuffle(list);
        return TextUtils.join("", list);
    }

    /**
     * Since the list is as long as arr, toArray writes the shuffled order back into arr and
     * returns that same array.
     */
    String [] shuffleArray(String [] arr) {
        List < String > list = new ArrayList < > ();
        Collections.addAll(list, arr);
        Collections.shuffle(list);
        return list.toArray(arr);
    }

    /**
     * Packs word lengths into rows of at most 9 slots, the same rule setupAnswerLines uses, and
     * returns the longest row. For [4, 3, 5]: 4 + 3 = 7 fits, 7 + 5 = 12 does not, so row 7 is
     * stored and m becomes 5; the maximum is 7.
     */
    int maxGroupLength(ArrayList<Integer> words) {
        ArrayList<Integer> rowWordGroup = new ArrayList<>();
        int k = 0;
        for (int i = 0; i < words.size(); ++i) {
            rowWordGroup.add(i, 0);
        }

        // m holds the length of the row currently being filled
        int m = words.get(0);
        for (int i = 1; i < words.size(); ++i) {
            if (words.get(i) + m <= 9) {
                m += words.get(i);
            } else {
                rowWordGroup.add(k, m);
                m = words.get(i);
                ++k;
            }
        }

        // The zero-filled entries never exceed m, so only the closed rows and the open row m
        // affect the result.
        for (int i = 0; i < rowWordGroup.size(); ++i) {
            if (rowWordGroup.get(i) > m) m = rowWordGroup.get(i);
        }
        return m;
    }

    /**
     * "kuda_laut.png" becomes "KUDA_LAUT.PNG", then "KUDALAUT.PNG", then "KUDALAUT".
     */
    String normalizeAnswer(String answer) {
        return stripExtension(answer.toUpperCase().replaceAll("_", ""));
    }

    /**
     * The name must contain a '.', or indexOf returns -1 and substring throws.
     */
    String stripExtension(String s) {
        return s.substring(0, s.indexOf('.'));
    }

    /**
     * Joins with commas and drops the trailing one; an empty array gives an empty string.
     */
    String joinNames(String[] a) {
        StringBuilder b = new StringBuilder();
        for (String s : a) {
            b.append(s);
            b.append(',');
        }
        if (a.length != 0) b.deleteCharAt(b.length() - 1);
        return b.toString();
    }

    /**
     * Empty slots add nothing, so the joined text only equals answerWord when every slot holds the
     * right letter in order.
     */
    boolean isAnswerCorrect() {
        StringBuilder answer = new StringBuilder();
        for (LinearLayout line : this.answerLines)
            for (int i = 0; i < line.getChildCount(); ++i)
                answer.append(((Button)line.getChildAt(i)).getText().toString());
        return answer.toString().equals(this.answerWord);
    }

    /**
     * Places the correct letter in the first wrong or empty slot for hintCost points and locks it
     * there; when every slot is already right, it returns before charging.
     */
    void revealLetter() {
        if (this.points >= this.hintCost) {
            int index = this.firstWrongIndex();
            if (index < 0) return;

            this.points -= this.hintCost;
            this.moneyText.setText(getString(R.string.poin) + this.points);
            // firstWrongIndex is 0-based while slot numbers are 1-based, hence the + 1 here and
            // for the per-slot lists.
            Button ansButton = getAnswerButton(this.answerLines, index + 1);
            this.slotLocked.set(index + 1, true);
            // An empty slot becomes filled, so the count goes up; a wrong letter already there
            // goes back to its tile instead, and the count stays.
            if (ansButton.getText().toString().equals("")) ++this.filledCount;
            else fillButton((Button) this.letterLines[this.answerPositions.get(index + 1).x].getChildAt(this.answerPositions.get(index + 1).y), ansButton.getText().toString());
            int clearI = findLetterIndex(Character.toString(this.answerWord.charAt(index)));

            // When a tile still shows the letter, it has been hidden and its text is cleared
            // through the 1-based lookup. Otherwise that letter already sits in a wrong slot,
            // which is emptied, and the count drops to match.
            if (clearI >= 0) {
                getAnswerButton(this.letterLines, clearI + 1).setText("");
            } else {
                --this.filledCount;
                clearWrongLetter(Character.toString(this.answerWord.charAt(index)));
            }
            ansButton.setText(Character.toString(answerWord.charAt(index)));
            ansButton.setTextColor(Color.rgb(42, 0, 255));
            GameHelper.playSound(getApplicationContext(), "tip");
        } else {
            this.showToast(this.coinToast, "Teu cukup koin euy!", Gravity.TOP, new Point(0, 60));
            GameHelper.playSound(getApplicationContext(), "salah");
        }
    }

    //LIFECYCLE
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Sets up ads and sounds, then initViews, which must precede the first image load because it
     * sets levelId, imageNames and currentImage.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        List testDeviceIds = Arrays.asList("134B0C3D95FB847109377B5945E61D45","F063962D9479D95AA4F035DA9CD474F9", "B95A37E0CBD164373AC4B68D652F4197", "6BA677EC8D8C66FE776D57689B679D0B");
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();

        //interstitial
        this.loadInterstitialAd();

        // Load an ad every time the game starts.
        this.loadRewardedAd();

        this.adView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        MobileAds.setRequestConfiguration(configuration);

        this.adView.loadAd(adRequest);

        GameHelper.loadSounds(this, new String[]{"klik", "terjawab", "salah", "tip"});

        // UI setup
        this.initViews();

        loadQuestionImage(this.imageNames[this.currentImage]);

        // answerWord is set before setupLetters builds the tiles from it; setupAnswerLines gets
        // the raw name so it can find word breaks.
        this.answerWord = normalizeAnswer(imageNames[this.currentImage]);

        this.setupLetters(this.answerWord);
        this.setupAnswerLines(stripExtension(this.imageNames[this.currentImage]));
        this.buyTipButton = findViewById(R.id.tip_button2);
        buyTipButton.setOnClickListener(this::onBuyTipClicked);

    }

    /**
     * Loads a rewarded ad into rewardedAd; every callback after display clears the reference, so
     * each loaded ad is shown at most once and nextQuestion loads the next.
     */
    private void loadRewardedAd(){

        List testDeviceIds = Arrays.asList("134B0C3D95FB847109377B5945E61D45","F063962D9479D95AA4F035DA9CD474F9", "B95A37E0CBD164373AC4B68D652F4197", "6BA677EC8D8C66FE776D57689B679D0B");
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        AdRequest adRequest = new AdRequest.Builder().build();
        MobileAds.setRequestConfiguration(configuration);
        RewardedAd.load(this, getString(R.string.reward_video), adRequest,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d("ContentValues", loadAdError.getMessage());
                        rewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;
                        Log.i("ContentValues", "onAdLoaded");
                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                rewardedAd = null;
                                Log.d("ContentValues", "Ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                rewardedAd = null;
                                Log.d("ContentValues", "Ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("ContentValues", "Ad was shown.");
                                rewardedAd = null;
                            }
                        });
                    }
                });
    }

    /**
     * Saves progress every time the activity pauses, so leaving the app or switching activity
     * keeps the current question and score.
     */
    @Override
    public void onPause() {
        this.saveProgress();
        super.onPause();
    }

    /**
     * Adds 30 points and saves at once, so the reward survives even if the activity is killed
     * right after the ad.
     */
    private void grantReward(RewardItem rewardItem) {
        // Handle the reward.
        Log.d("ContentValues", "The user earned the reward.");
        Toast.makeText(this, "Selamat anjeun kenging 30 koin", Toast.LENGTH_LONG).show();
        points+=30;

        this.moneyText.setText(getString(R.string.poin) + this.points);
        this.saveProgress();
    }

    /**
     * Dialog button handler; with no loaded ad it shows a toast and grants nothing.
     */
    private void showRewardedAd(DialogInterface dialog, int which) {
        if (this.rewardedAd != null) {
            this.rewardedAd.show(this, rewardItem -> grantReward(rewardItem));
        } else {
            Log.d("ContentValues", "The rewarded ad wasn't ready yet.");
            Toast.makeText(this, "Punten iklan teu acan siap!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Offers a rewarded ad only when isOnline is true; otherwise it shows a dialog and a toast
     * about the missing connection.
     */
    private void onBuyTipClicked(View v) {
        GameHelper.playSound(getApplicationContext(), "klik");
        if (isOnline()){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.judul_tip_ads));
            builder.setMessage(getString(R.string.pesan_tip_ads));
            builder.setPositiveButton(getString(R.string.konfirmasi_ya),
                    (dialog, which) -> showRewardedAd(dialog, which));
            builder.setNegativeButton(getString(R.string.konfirmasi_tidak),
                    (dialog, which) -> {});

            builder.show();
        }
        else{
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setTitle("Teu aya akses internet");
            builder.setMessage("Pariksa koneksi internet. Teras cobian deui.");
            builder.setNegativeButton("Muhun",
                    (dialog, which) -> dialog.dismiss());
            builder.create().show();
            Toast.makeText(this, "Henteu Aya Koneksi Internet!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The file name always uses nextLevelId, whatever the argument; its content is the level
     * string passed in.
     */
    private void saveLevel(String level) {
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(
                    this.openFileOutput("bukalevel" + this.nextLevelId + ".dat", MODE_PRIVATE));
            outputStreamWriter.write(level);
            outputStreamWriter.close();

        } catch (IOException ignored) {
        }
    }

    /**
     * Saves progress before leaving, so reopening the level resumes at the same question.
     */
    private void saveAndExitToLevels(DialogInterface dialog, int which) {
        this.saveProgress();
        Intent intent = new Intent(this, LevelActivity.class);

        startActivity(intent);
        finish();
    }

    /**
     * Loads an interstitial into interstitialAd. Its dismiss callback resets the counter and
     * advances the question.
     */
    public void loadInterstitialAd() {
        List testDeviceIds = Arrays.asList("134B0C3D95FB847109377B5945E61D45","F063962D9479D95AA4F035DA9CD474F9", "B95A37E0CBD164373AC4B68D652F4197", "6BA677EC8D8C66FE776D57689B679D0B");
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        AdRequest adRequest = new AdRequest.Builder().build();
        MobileAds.setRequestConfiguration(configuration);

        InterstitialAd.load(this, getString(R.string.admob_publisher_interstitial_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("ContentValues", loadAdError.getMessage());
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        Log.i("ContentValues", "onAdLoaded");
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // This callback resets answeredSinceAd and advances the question;
                                // after an interstitial is shown, play continues only from here.
                                interstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                answeredSinceAd = 0;
                                nextQuestion();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                interstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("TAG", "The ad was shown.");
                                // The counter is also reset when the ad appears, so answers given
                                // while it is open count toward the next ad.
                                answeredSinceAd = 0;
                            }
                        });
                    }
                });
    }

    /**
     * Back key confirmation: cancelling keeps play going, confirming saves and returns to the
     * level list.
     */
    public void confirmExit() {
        new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                .setIcon(R.drawable.info).setTitle("Perhatosan!")
                .setMessage("Bade kaluar ti permainan?")
                .setNegativeButton("Teu jadi",
                        (dialog, which) -> {
                        })
                .setPositiveButton("Muhun",
                        (dialog, which) -> saveAndExitToLevels(dialog, which))
                .create().show();
    }


    private void unlockClick() {
        this.clickLocked = false;
    }


    private void resetClickLock() {
        this.clickLocked = false;
    }

    /**
     * Runs one reveal, then ignores further taps on either button for 1000 ms, until the Handler
     * on the main looper clears the lock.
     */
    private void onRevealClicked(View view) {
        if (!clickLocked) {
            clickLocked = true;
            this.revealLetter();
            new Handler().postDelayed(() -> unlockClick(), 1000);
        }
    }

    private void onCheckClicked(View view) {
        if (!clickLocked) {
            clickLocked = true;
            checkAnswer(this.filledCount);
            new Handler().postDelayed(() -> resetClickLock(), 1000);
        }
    }

    /**
     * Toggles full-screen view when the tap lands on the drawn image, or anywhere while zoomed.
     * The other children of mainLayout are hidden, and the image is rotated 90° and scaled 1.6×.
     * The 1 ms animations with fillAfter keep the transform applied until the next toggle reverses
     * it.
     */
    @SuppressLint("ClickableViewAccessibility")
    private boolean onQuestionImageTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Matrix matrix = questionImage.getImageMatrix();
            float[] values = new float[9];
            matrix.getValues(values);
            if (this.isTouchOnImage(event.getX(), event.getY(), values) || imageZoomed) {
                imageZoomed = !imageZoomed;
                for (int i = 0; i < mainLayout.getChildCount(); ++i) {
                    if (mainLayout.getChildAt(i).getId() != R.id.question_image) {
                        mainLayout.getChildAt(i).setVisibility(imageZoomed ? View.GONE : View.VISIBLE);
                    } else {
                        //Transformations on image
                        RotateAnimation rotateAnimation = new RotateAnimation(imageZoomed ? 0 : 90, imageZoomed ? 90 : 0,
                                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        rotateAnimation.setInterpolator(new LinearInterpolator());
                        rotateAnimation.setDuration(1);
                        System.out.println("HEIGHT " + questionImage.getHeight());
                        ScaleAnimation scaleAnimation = new ScaleAnimation(imageZoomed ? 1 : 1.6f, imageZoomed ? 1.6f : 1, imageZoomed ? 1 : 1.6f, imageZoomed ? 1.6f : 1,
                                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        scaleAnimation.setDuration(1);
                        AnimationSet animSet = new AnimationSet(true);
                        animSet.setFillAfter(true);
                        animSet.addAnimation(rotateAnimation);
                        animSet.addAnimation(scaleAnimation);
                        questionImage.startAnimation(animSet);
                    }
                }
            }
        }
        return false;
    }

    /**
     * The back key opens the exit confirmation instead of going to super, so leaving always goes
     * through saveAndExitToLevels.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.confirmExit();
            return false;
        } else return super.onKeyDown(keyCode, event);
    }

}
