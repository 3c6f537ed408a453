/*
 * Lets the player wipe saved progress for any of ten levels, one confirmation at a time. On each
 * creation it first creates any missing level file with "1" and the words file with "1|10". It
 * then reads every level file and enables reset button N only when that file holds exactly the
 * text N; the other buttons are greyed out. Tapping an enabled button plays a click sound and
 * shows a dialog, and confirming resets that level and restarts the activity so onCreate checks
 * the buttons again. The on-screen back button and the system back key both lead to LevelActivity.
 */
package com.MelsaVia.Tatarucingan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * Screen with one reset button per level (1 to 10) and a back button. A level's progress is the
 * text in bukalevelN.dat in the app's files directory, plus a SharedPreferences file named
 * SAVE_GAME1 to SAVE_GAME10, one per level. Resetting a level clears
 * that preferences file and writes "0" to its level file.
 */
public class ResetActivity extends Activity {
    /**
     * Set to this activity in onCreate; the methods below call Context methods on this directly.
     */
    Context context;
    /**
     * All eleven are bound from activity_reset in onCreate. resetButtonN drives level N, and
     * onCreate enables it only when bukalevelN.dat reads as N.
     */
    Button resetButton1, resetButton2, resetButton3, resetButton4, resetButton5, resetButton6, resetButton7, resetButton8, resetButton9, resetButton10, backButton;

    /**
     * Reports whether thewords.dat exists in the files directory. onCreate uses a false result to
     * create the file with "1|10", and that is the only way this class touches it.
     */
    public boolean hasWordsFile() {
        // File(parent, child) resolves the leading separator against the files directory, so this
        // checks the same path that openFileInput and openFileOutput use for the bare name.
        File file = new File(this.getFilesDir(), File.separator + "thewords.dat");
        return file.exists();
    }

    /**
     * True once bukalevel1.dat exists, whatever it holds. A file reset to "0" still counts, so
     * onCreate does not overwrite a reset level with "1".
     */
    public boolean hasLevel1File() {
        File file = new File(this.getFilesDir(), File.separator + "bukalevel1.dat");
        return file.exists();
    }

    /**
     * Same existence check as hasLevel1File, for level 2. Each sibling differs only in the number
     * in the file name, so adding a level means another copy here and a matching call in onCreate.
     */
    public boolean hasLevel2File() {
        File file = new File(this.getFilesDir(), File.separator + "bukalevel2.dat");
        return file.exists();
    }

    public boolean hasLevel3File() {
        File file = new File(this.getFilesDir(), File.separator + "bukalevel3.dat");
        return file.exists();
    }

    public boolean hasLevel4File() {
        File file = new File(this.getFilesDir(), File.separator + "bukalevel4.dat");
        return file.exists();
    }

    /**
     * Level 5 check; the file is created by writeLevel5 in onCreate when this returns false.
     */
    public boolean hasLevel5File() {
        File file = new File(this.getFilesDir(), File.separator + "bukalevel5.dat");
        return file.exists();
    }

    public boolean hasLevel6File() {
        File file = new File(this.getFilesDir(), File.separator + "bukalevel6.dat");
        return file.exists();
    }

    public boolean hasLevel7File() {
        File file = new File(this.getFilesDir(), File.separator + "bukalevel7.dat");
        return file.exists();
    }

    public boolean hasLevel8File() {
        File file = new File(this.getFilesDir(), File.separator + "bukalevel8.dat");
        return file.exists();
    }

    public boolean hasLevel9File() {
        File file = new File(this.getFilesDir(), File.separator + "bukalevel9.dat");
        return file.exists();
    }

    /**
     * The name is built with "10", not "1" plus a digit, so it is distinct from bukalevel1.dat.
     */
    public boolean hasLevel10File() {
        File file = new File(this.getFilesDir(), File.separator + "bukalevel10.dat");
        return file.exists();
    }

    /**
     * Reads bukalevel1.dat as one string, joining its lines with no separator: "1\n" comes back as
     * "1", and two lines "1" and "0" come back as "10". If the file is missing, openFileInput
     * throws FileNotFoundException, which is an IOException. The method then returns "", because
     * ret is set only after the whole file has been read.
     */
    private String readLevel1() {
        String ret = "";
        try {
            InputStream inputStream = openFileInput("bukalevel1.dat");

            if ( inputStream != null ) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString;
                StringBuilder stringBuilder = new StringBuilder();

                // readLine drops each line terminator, which is what lets onCreate compare the
                // result to a bare number with equals.
                while ( (receiveString = bufferedReader.readLine()) != null ) {
                    stringBuilder.append(receiveString);
                }

                // Closing the InputStream ends the read; the two readers only wrap it.
                inputStream.close();
                ret = stringBuilder.toString();
            }
        } catch (IOException e) {

        }
        // Returns "" when the file could not be opened or read. onCreate treats that like any
        // other mismatch and disables button 1.
        return ret;
    }

    /**
     * Reads bukalevel2.dat with the same line-joining rule as readLevel1. onCreate enables button
     * 2 only if the result is exactly "2".
     */
    private String readLevel2() {
        String ret = "";
        try {
            InputStream inputStream = openFileInput("bukalevel2.dat");

            if ( inputStream != null ) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString;
                StringBuilder stringBuilder = new StringBuilder();

                while ( (receiveString = bufferedReader.readLine()) != null ) {
                    stringBuilder.append(receiveString);
                }

                inputStream.close();
                ret = stringBuilder.toString();
            }
        } catch (IOException e) {

        }
        return ret;
    }

    /**
     * Level 3 reader. An unreadable or missing file gives "", which never equals "3".
     */
    private String readLevel3() {
        String ret = "";
        try {
            InputStream inputStream = openFileInput("bukalevel3.dat");

            if ( inputStream != null ) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString;
                StringBuilder stringBuilder = new StringBuilder();

                while ( (receiveString = bufferedReader.readLine()) != null ) {
                    stringBuilder.append(receiveString);
                }

                inputStream.close();
                ret = stringBuilder.toString();
            }
        } catch (IOException e) {

        }
        return ret;
    }

    /**
     * Level 4 reader; its result is compared with "4" in onCreate.
     */
    private String readLevel4() {
        String ret = "";
        try {
            InputStream inputStream = openFileInput("bukalevel4.dat");

            if ( inputStream != null ) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString;
                StringBuilder stringBuilder = new StringBuilder();

                while ( (receiveString = bufferedReader.readLine()) != null ) {
                    stringBuilder.append(receiveString);
                }

                inputStream.close();
                ret = stringBuilder.toString();
            }
        } catch (IOException e) {

        }
        return ret;
    }

    /**
     * Level 5 reader; lines are concatenated, so trailing blank lines do not change the result.
     */
    private String readLevel5() {
        String ret = "";
        try {
            InputStream inputStream = openFileInput("bukalevel5.dat");

            if ( inputStream != null ) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString;
                StringBuilder stringBuilder = new StringBuilder();

                while ( (receiveString = bufferedReader.readLine()) != null ) {
                    stringBuilder.append(receiveString);
                }

                inputStream.close();
                ret = stringBuilder.toString();
            }
        } catch (IOException e) {

        }
        return ret;
    }

    /**
     * Level 6 reader, same shape as readLevel1.
     */
    private String readLevel6() {
        String ret = "";
        try {
            InputStream inputStream = openFileInput("bukalevel6.dat");

            if ( inputStream != null ) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString;
                StringBuilder stringBuilder = new StringBuilder();

                while ( (receiveString = bufferedReader.readLine()) != null ) {
                    stringBuilder.append(receiveString);
                }

                inputStream.close();
                ret = stringBuilder.toString();
            }
        } catch (IOException e) {

        }
        return ret;
    }

    /**
     * Level 7 reader; any IOException is caught and ignored, and "" is returned.
     */
    private String readLevel7() {
        String ret = "";
        try {
            InputStream inputStream = openFileInput("bukalevel7.dat");

            if ( inputStream != null ) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString;
                StringBuilder stringBuilder = new StringBuilder();

                while ( (receiveString = bufferedReader.readLine()) != null ) {
                    stringBuilder.append(receiveString);
                }

                inputStream.close();
                ret = stringBuilder.toString();
            }
        } catch (IOException e) {

        }
        return ret;
    }

    /**
     * Level 8 reader; the text is returned as is, not parsed as a number.
     */
    private String readLevel8() {
        String ret = "";
        try {
            InputStream inputStream = openFileInput("bukalevel8.dat");

            if ( inputStream != null ) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString;
                StringBuilder stringBuilder = new StringBuilder();

                while ( (receiveString = bufferedReader.readLine()) != null ) {
                    stringBuilder.append(receiveString);
                }

                inputStream.close();
                ret = stringBuilder.toString();
            }
        } catch (IOException e) {

        }
        return ret;
    }

    /**
     * Level 9 reader; its result must be exactly "9" for button 9 to be enabled.
     */
    private String readLevel9() {
        String ret = "";
        try {
            InputStream inputStream = openFileInput("bukalevel9.dat");

            if ( inputStream != null ) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString;
                StringBuilder stringBuilder = new StringBuilder();

                while ( (receiveString = bufferedReader.readLine()) != null ) {
                    stringBuilder.append(receiveString);
                }

                inputStream.close();
                ret = stringBuilder.toString();
            }
        } catch (IOException e) {

        }
        return ret;
    }

    /**
     * Level 10 reader; onCreate compares its result with the two-character string "10".
     */
    private String readLevel10() {
        String ret = "";
        try {
            InputStream inputStream = openFileInput("bukalevel10.dat");

            if ( inputStream != null ) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString;
                StringBuilder stringBuilder = new StringBuilder();

                while ( (receiveString = bufferedReader.readLine()) != null ) {
                    stringBuilder.append(receiveString);
                }

                inputStream.close();
                ret = stringBuilder.toString();
            }
        } catch (IOException e) {

        }
        return ret;
    }

    /**
     * Replaces the whole of bukalevel1.dat with the given text. MODE_PRIVATE opens the file
     * truncated rather than appended, so writing "0" leaves exactly "0". An IOException is caught
     * and ignored, and the method returns normally either way.
     */
    private void writeLevel1(String strFileContents){
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(this.openFileOutput("bukalevel1.dat", Context.MODE_PRIVATE));
            // OutputStreamWriter uses the platform default charset, the same one readLevel1
            // decodes with. The values written here are ASCII digits, so they come back unchanged.
            outputStreamWriter.write(strFileContents);
            // close() flushes the writer's buffer to the file; until then the text may not have
            // reached the file.
            outputStreamWriter.close();
        }
        catch (IOException e) {

        }
    }

    /**
     * Overwrites bukalevel2.dat. onCreate calls it with "1" when the file is missing, and
     * resetLevel2 calls it with "0".
     */
    private void writeLevel2(String strFileContents){
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(this.openFileOutput("bukalevel2.dat", Context.MODE_PRIVATE));
            outputStreamWriter.write(strFileContents);
            outputStreamWriter.close();
        }
        catch (IOException e) {

        }
    }

    private void writeLevel3(String strFileContents){
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(this.openFileOutput("bukalevel3.dat", Context.MODE_PRIVATE));
            outputStreamWriter.write(strFileContents);
            outputStreamWriter.close();
        }
        catch (IOException e) {

        }
    }

    /**
     * Level 4 writer; truncates before writing, like writeLevel1.
     */
    private void writeLevel4(String strFileContents){
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(this.openFileOutput("bukalevel4.dat", Context.MODE_PRIVATE));
            outputStreamWriter.write(strFileContents);
            outputStreamWriter.close();
        }
        catch (IOException e) {

        }
    }

    private void writeLevel5(String strFileContents){
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(this.openFileOutput("bukalevel5.dat", Context.MODE_PRIVATE));
            outputStreamWriter.write(strFileContents);
            outputStreamWriter.close();
        }
        catch (IOException e) {

        }
    }

    private void writeLevel6(String strFileContents){
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(this.openFileOutput("bukalevel6.dat", Context.MODE_PRIVATE));
            outputStreamWriter.write(strFileContents);
            outputStreamWriter.close();
        }
        catch (IOException e) {

        }
    }

    /**
     * Level 7 writer; a write failure leaves the old contents, which the next onCreate will read.
     */
    private void writeLevel7(String strFileContents){
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(this.openFileOutput("bukalevel7.dat", Context.MODE_PRIVATE));
            outputStreamWriter.write(strFileContents);
            outputStreamWriter.close();
        }
        catch (IOException e) {

        }
    }

    private void writeLevel8(String strFileContents){
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(this.openFileOutput("bukalevel8.dat", Context.MODE_PRIVATE));
            outputStreamWriter.write(strFileContents);
            outputStreamWriter.close();
        }
        catch (IOException e) {

        }
    }

    private void writeLevel9(String strFileContents){
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(this.openFileOutput("bukalevel9.dat", Context.MODE_PRIVATE));
            outputStreamWriter.write(strFileContents);
            outputStreamWriter.close();
        }
        catch (IOException e) {

        }
    }

    /**
     * Level 10 writer; the file name matches the one hasLevel10File and readLevel10 use.
     */
    private void writeLevel10(String strFileContents){
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(this.openFileOutput("bukalevel10.dat", Context.MODE_PRIVATE));
            outputStreamWriter.write(strFileContents);
            outputStreamWriter.close();
        }
        catch (IOException e) {

        }
    }

    /**
     * Writes the text to thewords.dat, replacing any old contents. onCreate calls it only when
     * that file is missing, and always with "1|10".
     */
    private void writeWords(String strFileContents){
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(this.openFileOutput("thewords.dat", Context.MODE_PRIVATE));
            outputStreamWriter.write(strFileContents);
            outputStreamWriter.close();
        }
        catch (IOException e) {

        }
    }

    /**
     * Clears every key in the "SAVE_GAME1" preferences and marks level 1 as reset with "0". It then
     * restarts this activity so onCreate re-reads the files and disables button 1. The parameters
     * mirror DialogInterface.OnClickListener so it can be called straight from the dialog.
     */
    private void resetLevel1(DialogInterface dialog, int which)
    {
        // apply() updates the in-memory SAVE_GAME1 map at once and writes it to disk in the
        // background, so the restart below does not wait for the disk.
        getSharedPreferences("SAVE_GAME1", MODE_PRIVATE).edit().clear().apply(); // hapus value di SharedPreferences
        // Writing "0" instead of deleting the file matters. A missing file would be recreated with
        // "1" by onCreate. With "0", hasLevel1File stays true, the file stays "0", and button 1
        // stays disabled.
        writeLevel1("0");
        // getIntent returns the intent that started this instance. Finishing and then starting
        // that same intent brings up a fresh ResetActivity, whose onCreate re-reads every level
        // file.
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    /**
     * Level 2 counterpart of resetLevel1, working on SAVE_GAME2 and bukalevel2.dat. The dialog and
     * which parameters are not read.
     */
    private void resetLevel2(DialogInterface dialog, int which)
    {
        getSharedPreferences("SAVE_GAME2", MODE_PRIVATE).edit().clear().apply(); // hapus value di SharedPreferences
        writeLevel2("0");
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    private void resetLevel3(DialogInterface dialog, int which)
    {
        // Clears only SAVE_GAME3; the other nine preferences files are left alone.
        getSharedPreferences("SAVE_GAME3", MODE_PRIVATE).edit().clear().apply(); // hapus value di SharedPreferences
        writeLevel3("0");
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    private void resetLevel4(DialogInterface dialog, int which)
    {
        getSharedPreferences("SAVE_GAME4", MODE_PRIVATE).edit().clear().apply(); // hapus value di SharedPreferences
        // After this, bukalevel4.dat holds "0", so the restarted screen shows button 4 greyed out.
        writeLevel4("0");
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    private void resetLevel5(DialogInterface dialog, int which)
    {
        getSharedPreferences("SAVE_GAME5", MODE_PRIVATE).edit().clear().apply(); // hapus value di SharedPreferences
        // Marks level 5 as reset; readLevel5 will then return "0", which does not equal "5".
        writeLevel5("0");
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    private void resetLevel6(DialogInterface dialog, int which)
    {
        // Same step as the other levels; the file name SAVE_GAME6 must match the one used wherever
        // level 6 progress is saved.
        getSharedPreferences("SAVE_GAME6", MODE_PRIVATE).edit().clear().apply(); // hapus value di SharedPreferences
        writeLevel6("0");
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    private void resetLevel7(DialogInterface dialog, int which)
    {
        getSharedPreferences("SAVE_GAME7", MODE_PRIVATE).edit().clear().apply(); // hapus value di SharedPreferences
        // Level 7 is set to "0" after its preferences are cleared, so the restart sees both
        // changes.
        writeLevel7("0");
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    private void resetLevel8(DialogInterface dialog, int which)
    {
        // Level 8 preferences are cleared with apply, so this call returns without waiting for
        // disk.
        getSharedPreferences("SAVE_GAME8", MODE_PRIVATE).edit().clear().apply(); // hapus value di SharedPreferences
        writeLevel8("0");
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    private void resetLevel9(DialogInterface dialog, int which)
    {
        // Level 9 reset; the steps and their order match the other nine reset methods.
        getSharedPreferences("SAVE_GAME9", MODE_PRIVATE).edit().clear().apply(); // hapus value di SharedPreferences
        writeLevel9("0");
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    /**
     * SAVE_GAME10 and bukalevel10.dat are the two stores cleared for level 10.
     */
    private void resetLevel10(DialogInterface dialog, int which)
    {
        getSharedPreferences("SAVE_GAME10", MODE_PRIVATE).edit().clear().apply(); // hapus value di SharedPreferences
        writeLevel10("0");
        Intent intent = getIntent();
        // Finishing before starting the same intent leaves a single ResetActivity after the reset.
        finish();
        startActivity(intent);
    }

    /**
     * Asks for confirmation and, on yes, resets level 1 through resetLevel1. Its title uses
     * reset_title, where the other levels use their own reset_lepel string.
     */
    private void confirmLevel1Reset(View v)
    {
        // Plays the "klik" key that onCreate registers with GameHelper.loadSounds.
        GameHelper.playSound(getApplicationContext(), "klik");
        // Builder(this) takes the activity as its context; a dialog needs an activity context to
        // attach to this window.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getString(R.string.reset_title));
        alert.setMessage(getString(R.string.reset_msg));
        // Only a tap on the positive button resets the level; the lambda passes the dialog's
        // arguments straight through.
        alert.setPositiveButton(getString(R.string.reset_yes), (dialog, which) -> resetLevel1(dialog, which));
        // The empty negative listener still gives the dialog a cancel button. AlertDialog
        // dismisses itself after any button tap, so nothing else is needed, and progress is left
        // untouched.
        alert.setNegativeButton(getString(R.string.reset_no), (dialog, which) -> {
        });
        alert.show();
    }

    /**
     * Title comes from reset_lepel2. The message and the yes and no labels come from reset_msg,
     * reset_yes and reset_no, which every level's dialog shares.
     */
    private void confirmLevel2Reset(View v)
    {
        // The click sound plays as soon as the button is tapped, even if the user then cancels the
        // dialog.
        GameHelper.playSound(getApplicationContext(), "klik");
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getString(R.string.reset_lepel2));
        alert.setMessage(getString(R.string.reset_msg));
        alert.setPositiveButton(getString(R.string.reset_yes), (dialog, which) -> resetLevel2(dialog, which));
        alert.setNegativeButton(getString(R.string.reset_no), (dialog, which) -> {
        });
        alert.show();
    }

    private void confirmLevel3Reset(View v)
    {
        GameHelper.playSound(getApplicationContext(), "klik");
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        // Per-level title; only the yes button leads to resetLevel3.
        alert.setTitle(getString(R.string.reset_lepel3));
        alert.setMessage(getString(R.string.reset_msg));
        alert.setPositiveButton(getString(R.string.reset_yes), (dialog, which) -> resetLevel3(dialog, which));
        alert.setNegativeButton(getString(R.string.reset_no), (dialog, which) -> {
        });
        alert.show();
    }

    private void confirmLevel4Reset(View v)
    {
        GameHelper.playSound(getApplicationContext(), "klik");
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getString(R.string.reset_lepel4));
        alert.setMessage(getString(R.string.reset_msg));
        // Confirming calls resetLevel4, which restarts this activity.
        alert.setPositiveButton(getString(R.string.reset_yes), (dialog, which) -> resetLevel4(dialog, which));
        alert.setNegativeButton(getString(R.string.reset_no), (dialog, which) -> {
        });
        alert.show();
    }

    private void confirmLevel5Reset(View v)
    {
        GameHelper.playSound(getApplicationContext(), "klik");
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getString(R.string.reset_lepel5));
        alert.setMessage(getString(R.string.reset_msg));
        // Level 5 reset happens only from this positive button.
        alert.setPositiveButton(getString(R.string.reset_yes), (dialog, which) -> resetLevel5(dialog, which));
        alert.setNegativeButton(getString(R.string.reset_no), (dialog, which) -> {
        });
        alert.show();
    }

    private void confirmLevel6Reset(View v)
    {
        GameHelper.playSound(getApplicationContext(), "klik");
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getString(R.string.reset_lepel6));
        alert.setMessage(getString(R.string.reset_msg));
        // Wires the yes button to resetLevel6; the no button does nothing beyond closing the
        // dialog.
        alert.setPositiveButton(getString(R.string.reset_yes), (dialog, which) -> resetLevel6(dialog, which));
        alert.setNegativeButton(getString(R.string.reset_no), (dialog, which) -> {
        });
        alert.show();
    }

    private void confirmLevel7Reset(View v)
    {
        GameHelper.playSound(getApplicationContext(), "klik");
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getString(R.string.reset_lepel7));
        alert.setMessage(getString(R.string.reset_msg));
        // resetLevel7 runs only after an explicit yes.
        alert.setPositiveButton(getString(R.string.reset_yes), (dialog, which) -> resetLevel7(dialog, which));
        alert.setNegativeButton(getString(R.string.reset_no), (dialog, which) -> {
        });
        alert.show();
    }

    private void confirmLevel8Reset(View v)
    {
        GameHelper.playSound(getApplicationContext(), "klik");
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getString(R.string.reset_lepel8));
        alert.setMessage(getString(R.string.reset_msg));
        // Yes resets level 8; backing out of the dialog leaves it as it was.
        alert.setPositiveButton(getString(R.string.reset_yes), (dialog, which) -> resetLevel8(dialog, which));
        alert.setNegativeButton(getString(R.string.reset_no), (dialog, which) -> {
        });
        alert.show();
    }

    private void confirmLevel9Reset(View v)
    {
        GameHelper.playSound(getApplicationContext(), "klik");
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getString(R.string.reset_lepel9));
        alert.setMessage(getString(R.string.reset_msg));
        // Level 9 reset is confirmed here before any file or preference is touched.
        alert.setPositiveButton(getString(R.string.reset_yes), (dialog, which) -> resetLevel9(dialog, which));
        alert.setNegativeButton(getString(R.string.reset_no), (dialog, which) -> {
        });
        alert.show();
    }

    private void confirmLevel10Reset(View v)
    {
        GameHelper.playSound(getApplicationContext(), "klik");
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        // Uses reset_lepel10 for the title, keeping the per-level naming of levels 2 to 9.
        alert.setTitle(getString(R.string.reset_lepel10));
        alert.setMessage(getString(R.string.reset_msg));
        alert.setPositiveButton(getString(R.string.reset_yes), (dialog, which) -> resetLevel10(dialog, which));
        alert.setNegativeButton(getString(R.string.reset_no), (dialog, which) -> {
        });
        alert.show();
    }

    /**
     * Leaves for LevelActivity from the on-screen back button. NEW_TASK together with CLEAR_TASK
     * clears the existing task and makes LevelActivity its new root, so pressing back there does
     * not return to this screen.
     */
    private void openLevelSelect(View v)
    {
        GameHelper.playSound(getApplicationContext(), "klik");
        Intent intent = new Intent(getApplicationContext(), LevelActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // finish() ends this instance, since it is no longer needed once LevelActivity has been
        // started.
        finish();
    }

    /**
     * Handles the system back key. Unlike openLevelSelect, it plays no sound and sets no task
     * flags, so LevelActivity is started on the current task. Activity.onBackPressed finishes this
     * activity by default, and the startActivity and finish calls after it still run.
     */
    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent(this, LevelActivity.class);
        super.onBackPressed();
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset);

        context = this;

        // Registers the "klik" key that every click handler here plays; this has to happen before
        // any listener below can fire.
        GameHelper.loadSounds(this, new String[] {"klik"}); // init GameHelper

        resetButton1 = findViewById(R.id.reset1);
        // Loads the same font asset for each button; a missing asset would make createFromAsset
        // throw.
        Typeface typefaceFontLevel = Typeface.createFromAsset(getAssets(),"fonts/normalfont.ttf");
        resetButton1.setTypeface(typefaceFontLevel);
        resetButton2 = findViewById(R.id.reset2);
        typefaceFontLevel = Typeface.createFromAsset(getAssets(),"fonts/normalfont.ttf");
        resetButton2.setTypeface(typefaceFontLevel);
        resetButton3 = findViewById(R.id.reset3);
        typefaceFontLevel = Typeface.createFromAsset(getAssets(),"fonts/normalfont.ttf");
        resetButton3.setTypeface(typefaceFontLevel);
        resetButton4 = findViewById(R.id.reset4);
        typefaceFontLevel = Typeface.createFromAsset(getAssets(),"fonts/normalfont.ttf");
        resetButton4.setTypeface(typefaceFontLevel);
        resetButton5 = findViewById(R.id.reset5);
        typefaceFontLevel = Typeface.createFromAsset(getAssets(),"fonts/normalfont.ttf");
        resetButton5.setTypeface(typefaceFontLevel);
        resetButton6 = findViewById(R.id.reset6);
        typefaceFontLevel = Typeface.createFromAsset(getAssets(),"fonts/normalfont.ttf");
        resetButton6.setTypeface(typefaceFontLevel);
        resetButton7 = findViewById(R.id.reset7);
        typefaceFontLevel = Typeface.createFromAsset(getAssets(),"fonts/normalfont.ttf");
        resetButton7.setTypeface(typefaceFontLevel);
        resetButton8 = findViewById(R.id.reset8);
        typefaceFontLevel = Typeface.createFromAsset(getAssets(),"fonts/normalfont.ttf");
        resetButton8.setTypeface(typefaceFontLevel);
        resetButton9 = findViewById(R.id.reset9);
        typefaceFontLevel = Typeface.createFromAsset(getAssets(),"fonts/normalfont.ttf");
        resetButton9.setTypeface(typefaceFontLevel);
        resetButton10 = findViewById(R.id.reset10);
        typefaceFontLevel = Typeface.createFromAsset(getAssets(),"fonts/normalfont.ttf");
        resetButton10.setTypeface(typefaceFontLevel);

        // The missing files are created before anything is read, and files that already exist are
        // not touched. A level reset to "0" therefore keeps its "0", while a first launch gets "1"
        // in every level file.
        if (hasWordsFile() == false) {
            writeWords("1|10");
        }
        if (hasLevel1File() == false) {
            writeLevel1("1");
        }
        if (hasLevel2File() == false) {
            writeLevel2("1");
        }
        if (hasLevel3File() == false) {
            writeLevel3("1");
        }
        if (hasLevel4File() == false) {
            writeLevel4("1");
        }
        if (hasLevel5File() == false) {
            writeLevel5("1");
        }
        if (hasLevel6File() == false) {
            writeLevel6("1");
        }
        if (hasLevel7File() == false) {
            writeLevel7("1");
        }
        if (hasLevel8File() == false) {
            writeLevel8("1");
        }
        if (hasLevel9File() == false) {
            writeLevel9("1");
        }
        if (hasLevel10File() == false) {
            writeLevel10("1");
        }

        // Read after the files have been created, so each file exists. On a first launch every
        // result is "1".
        String readLevel1 = readLevel1();
        String readLevel2 = readLevel2();
        String readLevel3 = readLevel3();
        String readLevel4 = readLevel4();
        String readLevel5 = readLevel5();
        String readLevel6 = readLevel6();
        String readLevel7 = readLevel7();
        String readLevel8 = readLevel8();
        String readLevel9 = readLevel9();
        String readLevel10 = readLevel10();

        // Button N is enabled only when its file holds exactly the string N. On a first run every
        // file holds "1", so button 1 is active and buttons 2 to 10 are greyed out. Once
        // bukalevel3.dat holds "3", button 3 turns on, and a reset to "0" turns it off again.
        if (readLevel1.equals("1"))
        {
            resetButton1.setEnabled(true);
            resetButton1.setBackgroundResource(R.drawable.reset_item_click);
        }
        else
        {
            resetButton1.setEnabled(false);
            resetButton1.setBackgroundResource(R.drawable.grid_item_off);
        }

        // Level 2 is compared with "2", not "1". A bukalevel2.dat freshly created with "1"
        // therefore leaves this button disabled.
        if (readLevel2.equals("2"))
        {
            resetButton2.setEnabled(true);
            resetButton2.setBackgroundResource(R.drawable.reset_item_click);
        }
        else
        {
            resetButton2.setEnabled(false);
            resetButton2.setBackgroundResource(R.drawable.grid_item_off);
        }

        // The match is exact: "3 " with a trailing space, or "03", would leave button 3 disabled.
        if (readLevel3.equals("3"))
        {
            resetButton3.setEnabled(true);
            resetButton3.setBackgroundResource(R.drawable.reset_item_click);
        }
        else
        {
            resetButton3.setEnabled(false);
            resetButton3.setBackgroundResource(R.drawable.grid_item_off);
        }

        if (readLevel4.equals("4"))
        {
            resetButton4.setEnabled(true);
            resetButton4.setBackgroundResource(R.drawable.reset_item_click);
        }
        else
        {
            resetButton4.setEnabled(false);
            resetButton4.setBackgroundResource(R.drawable.grid_item_off);
        }

        // grid_item_off is the background for a disabled button and reset_item_click the one for
        // an enabled button, matching setEnabled.
        if (readLevel5.equals("5"))
        {
            resetButton5.setEnabled(true);
            resetButton5.setBackgroundResource(R.drawable.reset_item_click);
        }
        else
        {
            resetButton5.setEnabled(false);
            resetButton5.setBackgroundResource(R.drawable.grid_item_off);
        }

        if (readLevel6.equals("6"))
        {
            resetButton6.setEnabled(true);
            resetButton6.setBackgroundResource(R.drawable.reset_item_click);
        }
        else
        {
            resetButton6.setEnabled(false);
            resetButton6.setBackgroundResource(R.drawable.grid_item_off);
        }

        if (readLevel7.equals("7"))
        {
            resetButton7.setEnabled(true);
            resetButton7.setBackgroundResource(R.drawable.reset_item_click);
        }
        else
        {
            resetButton7.setEnabled(false);
            resetButton7.setBackgroundResource(R.drawable.grid_item_off);
        }

        // Button 8 turns on only when readLevel8 returns "8"; "0" and "" both disable it.
        if (readLevel8.equals("8"))
        {
            resetButton8.setEnabled(true);
            resetButton8.setBackgroundResource(R.drawable.reset_item_click);
        }
        else
        {
            resetButton8.setEnabled(false);
            resetButton8.setBackgroundResource(R.drawable.grid_item_off);
        }

        if (readLevel9.equals("9"))
        {
            resetButton9.setEnabled(true);
            resetButton9.setBackgroundResource(R.drawable.reset_item_click);
        }
        else
        {
            resetButton9.setEnabled(false);
            resetButton9.setBackgroundResource(R.drawable.grid_item_off);
        }

        // The comparison is a string match on "10" rather than a number, so "010" would not enable
        // button 10.
        if (readLevel10.equals("10"))
        {
            resetButton10.setEnabled(true);
            resetButton10.setBackgroundResource(R.drawable.reset_item_click);
        }
        else
        {
            resetButton10.setEnabled(false);
            resetButton10.setBackgroundResource(R.drawable.grid_item_off);
        }

        // The back button is always enabled and is not tied to any level file.
        backButton = findViewById(R.id.button_back);

        // Listeners are attached even to disabled buttons. A disabled Button does not deliver
        // clicks, so a dialog opens only for enabled levels.
        backButton.setOnClickListener(v -> openLevelSelect(v));
        resetButton1.setOnClickListener(v -> confirmLevel1Reset(v));
        resetButton2.setOnClickListener(v -> confirmLevel2Reset(v));
        resetButton3.setOnClickListener(v -> confirmLevel3Reset(v));
        resetButton4.setOnClickListener(v -> confirmLevel4Reset(v));
        resetButton5.setOnClickListener(v -> confirmLevel5Reset(v));
        resetButton6.setOnClickListener(v -> confirmLevel6Reset(v));
        resetButton7.setOnClickListener(v -> confirmLevel7Reset(v));
        resetButton8.setOnClickListener(v -> confirmLevel8Reset(v));
        resetButton9.setOnClickListener(v -> confirmLevel9Reset(v));
        resetButton10.setOnClickListener(v -> confirmLevel10Reset(v));
    }

    /**
     * Only passes through to Activity. Nothing is reloaded on resume, so the buttons stay as
     * onCreate set them until a reset restarts the activity.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * Only passes through to Activity; nothing is saved when the screen pauses.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
    }
}
