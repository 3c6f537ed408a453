/*
 * Runs the main menu. On creation it starts looping music, loads a native ad for the exit dialog,
 * queries install referrer data, fetches a remote version code to offer an update, and creates the
 * refresh and level 2 to 11 flag files if they are missing. Buttons lead to LevelActivity,
 * AboutActivity, a share chooser, the store page or the exit dialog. The shared MediaPlayer is
 * paused in onPause and before leaving for other screens, restarted in onResume only while
 * soundButton is visible, and released in onDestroy.
 */
package com.MelsaVia.Tatarucingan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.google.android.gms.tasks.Task;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Suppresses unused and deprecation warnings for the whole class, covering deprecated calls such
 * as PackageInfo.versionCode.
 */
@SuppressWarnings("unused,deprecation")
public class MenuActivity extends Activity {
	
	TextView gameTitle;

	/**
	 * Looked up once in onCreate; soundButton's visibility also serves as the mute state that
	 * onResume reads.
	 */
	Button playButton, exitButton, shareButton, rateButton, soundButton,
    
    	soundOffButton, aboutButton;
    
    /**
     * Initialised with the field, so the instance exists before onCreate sets its defaults and
     * settings.
     */
    private FirebaseRemoteConfig remoteConfig =     FirebaseRemoteConfig.getInstance();    
    
    /**
     * Created in onCreate, and every click handler and lifecycle callback uses it without a null
     * check; released in onDestroy.
     */
    public MediaPlayer musicPlayer;
    /**
     * Stays null until the ad loader delivers an ad, and is passed as it stands to ExitDialog, so
     * the dialog can receive null.
     */
    private NativeAd nativeAd;
    InstallReferrerClient referrerClient;
    /**
     * Set on each share click and read through MenuActivity.this inside the same listener, where a
     * local of the same name shadows it.
     */
    String shareText;

    @SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu);
        
      //adMob Ads
        MobileAds.initialize(this, initializationStatus -> {
        });
        // Devices listed here receive test ads instead of live ones.
        List< String > testDeviceIds = Arrays.asList("134B0C3D95FB847109377B5945E61D45","F063962D9479D95AA4F035DA9CD474F9","B95A37E0CBD164373AC4B68D652F4197","6BA677EC8D8C66FE776D57689B679D0B","A7A455928169671058D89479EF00BC8C");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        // A loaded native ad is handed to setNativeAd; a failed load only runs the default
        // handler, so nativeAd keeps its previous value.
        AdLoader.Builder builder = new AdLoader.Builder(this, "ca-app-pub-0000000000000000/0000000000");
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }
        }).forNativeAd(this::setNativeAd).build();
        adLoader.loadAd(new AdRequest.Builder().build());
      //adMob Ads
        //Referrer
        referrerClient = InstallReferrerClient.newBuilder(this).build();
        // The result comes back asynchronously, and each response code is handled separately
        // below.
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    // Only the OK case reads the referrer details and closes the connection; the
                    // value returned by getInstallReferrer is not kept.
                    case InstallReferrerResponse.OK:
                        try {
                            Log.v("MainActivity", "InstallReferrer conneceted");
                            
                            referrerClient.getInstallReferrer();
                            referrerClient.endConnection();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        break;

                    // These codes are only logged, with no retry.
                    case InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        Log.w("MainActivity", "InstallReferrer not supported");
                        break;

                    case InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        Log.w("MainActivity", "Unable to connect to the service");
                        break;

                    default:
                        Log.w("MainActivity", "responseCode not found.");
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
        //Referrer

        HashMap<String, Object> remoteConfigDefaults = new HashMap<String, Object>();
        
        // The default is this build's own version code, so without a fetched value the update
        // check compares equal and shows the version toast instead of the dialog.
        remoteConfigDefaults.put("latest_app_version", getVersionCode());
        
        remoteConfig.setDefaultsAsync(remoteConfigDefaults);
        
        // Fetched values are reused for 1800 seconds (30 minutes) before another fetch goes to the
        // server.
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
        		.setMinimumFetchIntervalInSeconds(1800)
        		.build();
		
        remoteConfig.setConfigSettingsAsync(settings);
        
        // The completion listener runs on the main thread, so onRemoteConfigFetched is called only
        // after onCreate has returned.
        remoteConfig.fetchAndActivate()
                 .addOnCompleteListener(this::onRemoteConfigFetched);
            
        
       // Logged before the fetch listener can run, so it shows defaults or earlier activated
       // values, not the result of this fetch.
       Log.d("MainActivity", "Default value: " + remoteConfig.getString("latest_app_version"));
        
        FirebaseAnalytics.getInstance(this);
        
        // create returns a player already prepared for the raw resource, so start can follow
        // without a prepare call.
        musicPlayer = MediaPlayer.create(MenuActivity.this, R.raw.lutung); 

        musicPlayer.setLooping(true); // Go on forever

        // Set the volume.
        musicPlayer.setVolume(1.0f, 1.0f);

        // Start the sound.
        musicPlayer.start();
        
        GameHelper.loadSounds(this, new String[]{"klik"});

        gameTitle = findViewById(R.id.game_name);
        gameTitle.setText(getString(R.string.game_title));
        gameTitle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/normalfont.ttf"));
		
        // Each flag is a file in internal storage, and only its existence is tested. A missing
        // file is created with the text "1"; an existing one is never rewritten, so later launches
        // leave it as it is.
        if (!hasRefreshFlag()) {
            saveRefreshFlag("1");
        } 
        
        if (!hasLevel2Flag()) {
            saveLevel2Flag("1");
        } 
        if (!hasLevel3Flag()) {
            saveLevel3Flag("1");
        } 
        if (!hasLevel4Flag()) {
            saveLevel4Flag("1");
        } 
        if (!hasLevel5Flag()) {
            saveLevel5Flag("1");
        } 
        if (!hasLevel6Flag()) {
            saveLevel6Flag("1");
        } 
        if (!hasLevel7Flag()) {
            saveLevel7Flag("1");
        } 
        if (!hasLevel8Flag()) {
            saveLevel8Flag("1");
        } 
        if (!hasLevel9Flag()) {
            saveLevel9Flag("1");
        } 
        if (!hasLevel10Flag()) {
            saveLevel10Flag("1");
        } 
        if (!hasLevel11Flag()) {
            saveLevel11Flag("1");
        } 

        playButton = findViewById(R.id.mimitian_button);
        playButton.setBackgroundResource(R.drawable.play);
        playButton.setText(getString(R.string.mimitian));
        playButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/normalfont.ttf"));
        playButton.setOnClickListener(this::onPlayClick);
        
        exitButton = findViewById(R.id.exit_button);
        exitButton.setBackgroundResource(R.drawable.menu6);
        exitButton.setText(getString(R.string.enggeusan));
        exitButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/normalfont.ttf"));
        // Exit goes through the same confirmation dialog as the back key instead of finishing
        // directly.
        exitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GameHelper.playSound(getApplicationContext(), "klik");
				showExitDialog();	
			}
		});
        
        shareButton = findViewById(R.id.bagikan_button);
        shareButton.setBackgroundResource(R.drawable.menu6);
        shareButton.setText(getString(R.string.bejaan_batur));
        shareButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/normalfont.ttf"));
    	shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	shareText = "Lur... aya Game hade euy, matak muter sirah, Tatarucingan Sunda!"
        		+ " #tatarucingan #sunda #teka-teki #examplestudio";
            	GameHelper.playSound(getApplicationContext(), "klik");
    			// Music is paused before the chooser opens; onResume restarts it if sound is on.
    			musicPlayer.pause();
    			
        		Log.i("info", "Start");
        		switch (v.getId())
        		{
        		case R.id.bagikan_button:
        	        
        	        try {
        	                Intent share = new Intent(android.content.Intent.ACTION_SEND);
        	                share.setType("text/plain");
        	                share.putExtra(Intent.EXTRA_SUBJECT, "" + getResources().getString(R.string.app_name));
        	                
        	                // Build the link to Market
        	                String link = "https://play.google.com/store/apps/details?id=" + getPackageName() + " \n\n";
        	                
        	                // With the text above, EXTRA_TEXT becomes a newline, the message, two
        	                // newlines, then the store URL followed by a space and two newlines.
        	                String shareText = "\n" + MenuActivity.this.shareText + "\n\n";
        	                
        	                share.putExtra(Intent.EXTRA_TEXT,  shareText + link);
        	                startActivity(Intent.createChooser(share, "Pilih salah sahiji"));
        	                
        	        } catch (Exception e){
        	                
        	        }
        					
        			break;
        		}
            }
    	});
        
        soundButton = findViewById(R.id.sound);
        soundButton.setOnClickListener(this::onSoundPauseClick);
        
        soundOffButton = findViewById(R.id.sound_paeh);
        soundOffButton.setOnClickListener(this::onSoundResumeClick);
        
        // One Intent is built here and reused on every About click; addFlags ORs bits in, so
        // adding the same flags again changes nothing.
        Intent intent = new Intent(this, AboutActivity.class);
        
        aboutButton = findViewById(R.id.about);
        aboutButton.setOnClickListener(view -> {
            onAboutClick(intent, view);
        });
    
    	rateButton = findViewById(R.id.rate_button);
        rateButton.setBackgroundResource(R.drawable.menu6);
        rateButton.setText(getString(R.string.peunteun_app));
        rateButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/normalfont.ttf"));
        rateButton.setOnClickListener(this::onRateClick);
    }
    
    
    @Override
    public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Stop and release free the player's native resources; musicPlayer must not be used after
	 * this.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		musicPlayer.stop();
		musicPlayer.release();
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back shows the exit dialog and returns false without calling super, so the key does not
        // finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();

            return false;
        }

        return super.onKeyDown(keyCode, event);
    }
    
    private void onPlayClick(View v) {
    	GameHelper.playSound(getApplicationContext(), "klik");
        Intent intent = new Intent(this, LevelActivity.class);
        
        // NEW_TASK with CLEAR_TASK removes the activities already in the task before LevelActivity
        // starts, and finish also ends this menu.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(intent);

        // stop rather than pause, because the menu is finishing; onDestroy releases the player
        // afterwards.
        musicPlayer.stop();

        finish();
	}

    private void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
    
    /**
     * Reached once fetchAndActivate completes. On success the fetched version is compared with the
     * installed one; on failure only a toast is shown.
     */
    private void onRemoteConfigFetched(Task<Boolean> task) {
        if (task.isSuccessful()) {
            remoteConfig.activate();
            
           Log.d("MainActivity", "Fetched value: " + remoteConfig.getString("latest_app_version"));
           
           checkForUpdate();
           
        } else {
            Toast.makeText(this, "Cek versi anyar-masalah koneksi internet!", Toast.LENGTH_SHORT).show();
         }
    }
    
    /**
     * Hiding soundButton records the muted state that onResume checks.
     */
    private void onSoundPauseClick(View v) {
    	musicPlayer.pause();
    	soundButton.setVisibility(View.GONE);
	}
    
    /**
     * soundButton becomes visible again, so later onResume calls also restart the music.
     */
    private void onSoundResumeClick(View v) {
    	musicPlayer.start();
    	soundButton.setVisibility(View.VISIBLE);
	}
    
    private void onAboutClick(Intent intent, View v) {
    	GameHelper.playSound(getApplicationContext(), "klik");
        // CLEAR_TASK together with NEW_TASK clears this task before AboutActivity starts;
        // AboutActivity's Back then opens a new MenuActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(intent);

        musicPlayer.pause();
    }
    
  private void onRateClick(View v) {
    	
    	GameHelper.playSound(getApplicationContext(), "klik");
		// Paused before the store opens; onResume restarts it on return if sound is on.
		musicPlayer.pause();
		
        Log.i("info", "Start");
        if (v.getId() == R.id.rate_button) {
            try {
                String packageName = getPackageName();

                // Any exception from parsing or starting the intent, including a missing store
                // app, is caught and turned into a toast.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));

                // FLAG_ACTIVITY_NEW_DOCUMENT was added in API 21
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
	            }

                startActivity(intent);
            }
            catch (Exception e) {
                Toast.makeText(this, "Aplikasi Play Store teu acan diinstall", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Only ActivityNotFoundException is caught. The toast and the music pause run only if
     * startActivity returned normally.
     */
    private void openPlayStore() {
        try {
            String packageName = getPackageName();

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));

            // NO_HISTORY keeps the store page out of the back stack after the user leaves it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

            startActivity(intent);

            Toast.makeText(this, "Dialihkeun ka Google Play Store", Toast.LENGTH_SHORT).show();

            musicPlayer.pause();
        }
        catch (ActivityNotFoundException anfe) {
            Toast.makeText(this, "Google Play Store teu acan diinstall", Toast.LENGTH_LONG).show();
        }
    }
    
    /**
     * Reads this package's own versionCode. -1 is returned only if the package manager cannot find
     * the package, and then any fetched value of 0 or more counts as newer.
     */
    private int getVersionCode() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    private void checkForUpdate() {
    	// The remote long is cast to int before comparing. For example, installed 12 with remote
    	// 13 shows the update dialog, while 12 with 12 shows the version toast.
    	if ((int) remoteConfig.getLong("latest_app_version") > getVersionCode()) {
            
    		AlertDialog updateDialog = new AlertDialog.Builder(
    				this, R.style.MyAlertDialogStyle)
                    .setTitle("Nyuhunkeun diupdate game-na")
                    .setMessage("Versi anyar atos aya. Nyuhunkeun diperbarui supados lancar game-na sareng update nu sanesna.")
                    .setPositiveButton("Muhun Siap!",
                            this::onUpdateConfirm)
                    .setNegativeButton("Engke Wae", (dialog, which) -> dialog.dismiss())
                    .create();
    		updateDialog.show();
    		// Taps outside the dialog do not dismiss it, so the user has to choose a button or
    		// press Back.
    		updateDialog.setCanceledOnTouchOutside(false);
        } else {
        	try {
        		
        		// The toast shows versionName, while the comparison above uses the numeric
        		// versionCode.
        		PackageInfo version= getPackageManager().getPackageInfo(getPackageName(), 0);
                Toast.makeText(this, "Versi " + version.versionName, Toast.LENGTH_SHORT).show();
        	} catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
        	}
        }
    }
    
    /**
     * The dialog is dismissed whether or not the store opened, since openPlayStore reports its own
     * failure.
     */
    private void onUpdateConfirm(
            DialogInterface dialog,
            int which) {
        openPlayStore();
        dialog.dismiss();
    }

    public void showExitDialog() {
        // The dialog receives whatever nativeAd holds at this moment, or null if no ad has loaded
        // yet.
        Dialog dialog = new ExitDialog(this, nativeAd);
        dialog.show();

        // setLayout runs after show, once the dialog's window is set up, and stretches the dialog
        // to full width with height fitted to its content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Checks existence only; the file's content is never read.
     */
    public boolean hasRefreshFlag() {

        File file = new File(getFilesDir() + File.separator + "refresh.dat");

        return file.exists();

    }

    /**
     * MODE_PRIVATE replaces any existing content with text. An IOException is swallowed, so a
     * failed write leaves the flag missing until the next launch tries again.
     */
    private void saveRefreshFlag(String text) {
        try {
            OutputStreamWriter outputStreamWriter =
                    new OutputStreamWriter(openFileOutput("refresh.dat", Context.MODE_PRIVATE));

            outputStreamWriter.write(text);

            outputStreamWriter.close();
        }
        catch (IOException e) {

        }

    }

    /**
     * Same existence check as hasRefreshFlag, for bukalevel2.dat; the checks for levels 3 to 11
     * follow this pattern with their own file names.
     */
    public boolean hasLevel2Flag() {

        File file = new File(getFilesDir() + File.separator + "bukalevel2.dat");

        return file.exists();

    }

    /**
     * Writes bukalevel2.dat in the same way as saveRefreshFlag; the savers for levels 3 to 11
     * differ only in file name.
     */
    private void saveLevel2Flag(String text) {
        try {
            OutputStreamWriter outputStreamWriter =
                    new OutputStreamWriter(openFileOutput("bukalevel2.dat", Context.MODE_PRIVATE));

            outputStreamWriter.write(text);

            outputStreamWriter.close();
        }
        catch (IOException e) {

        }

    }

    public boolean hasLevel3Flag() {

        File file = new File(getFilesDir() + File.separator + "bukalevel3.dat");

        return file.exists();

    }

    private void saveLevel3Flag(String text) {
        try {
            OutputStreamWriter outputStreamWriter =
                    new OutputStreamWriter(openFileOutput("bukalevel3.dat", Context.MODE_PRIVATE));

            outputStreamWriter.write(text);

            outputStreamWriter.close();
        }
        catch (IOException e) {

        }

    }

    public boolean hasLevel4Flag() {

        File file = new File(getFilesDir() + File.separator + "bukalevel4.dat");

        return file.exists();

    }

    private void saveLevel4Flag(String text) {
        try {
            OutputStreamWriter outputStreamWriter =
                    new OutputStreamWriter(openFileOutput("bukalevel4.dat", Context.MODE_PRIVATE));

            outputStreamWriter.write(text);

            outputStreamWriter.close();
        }
        catch (IOException e) {

        }

    }

    public boolean hasLevel5Flag() {

        File file = new File(getFilesDir() + File.separator + "bukalevel5.dat");

        return file.exists();

    }

    private void saveLevel5Flag(String text) {
        try {
            OutputStreamWriter outputStreamWriter =
                    new OutputStreamWriter(openFileOutput("bukalevel5.dat", Context.MODE_PRIVATE));

            outputStreamWriter.write(text);

            outputStreamWriter.close();
        }
        catch (IOException e) {

        }

    }

    public boolean hasLevel6Flag() {

        File file = new File(getFilesDir() + File.separator + "bukalevel6.dat");

        return file.exists();

    }

    private void saveLevel6Flag(String text) {
        try {
            OutputStreamWriter outputStreamWriter =
                    new OutputStreamWriter(openFileOutput("bukalevel6.dat", Context.MODE_PRIVATE));

            outputStreamWriter.write(text);

            outputStreamWriter.close();
        }
        catch (IOException e) {

        }

    }

    public boolean hasLevel7Flag() {

        File file = new File(getFilesDir() + File.separator + "bukalevel7.dat");

        return file.exists();

    }

    private void saveLevel7Flag(String text) {
        try {
            OutputStreamWriter outputStreamWriter =
                    new OutputStreamWriter(openFileOutput("bukalevel7.dat", Context.MODE_PRIVATE));

            outputStreamWriter.write(text);

            outputStreamWriter.close();
        }
        catch (IOException e) {

        }

    }

    public boolean hasLevel8Flag() {

        File file = new File(getFilesDir() + File.separator + "bukalevel8.dat");

        return file.exists();

    }

    private void saveLevel8Flag(String text) {
        try {
            OutputStreamWriter outputStreamWriter =
                    new OutputStreamWriter(openFileOutput("bukalevel8.dat", Context.MODE_PRIVATE));

            outputStreamWriter.write(text);

            outputStreamWriter.close();
        }
        catch (IOException e) {

        }

    }

    public boolean hasLevel9Flag() {

        File file = new File(getFilesDir() + File.separator + "bukalevel9.dat");

        return file.exists();

    }

    private void saveLevel9Flag(String text) {
        try {
            OutputStreamWriter outputStreamWriter =
                    new OutputStreamWriter(openFileOutput("bukalevel9.dat", Context.MODE_PRIVATE));

            outputStreamWriter.write(text);

            outputStreamWriter.close();
        }
        catch (IOException e) {

        }

    }

    public boolean hasLevel10Flag() {

        File file = new File(getFilesDir() + File.separator + "bukalevel10.dat");

        return file.exists();

    }

    private void saveLevel10Flag(String text) {
        try {
            OutputStreamWriter outputStreamWriter =
                    new OutputStreamWriter(openFileOutput("bukalevel10.dat", Context.MODE_PRIVATE));

            outputStreamWriter.write(text);

            outputStreamWriter.close();
        }
        catch (IOException e) {

        }

    }

    /**
     * Last of the level flags; together with refresh.dat, onCreate ensures eleven flag files
     * exist.
     */
    public boolean hasLevel11Flag() {

        File file = new File(getFilesDir() + File.separator + "bukalevel11.dat");

        return file.exists();

    }

    private void saveLevel11Flag(String text) {
        try {
            OutputStreamWriter outputStreamWriter =
                    new OutputStreamWriter(openFileOutput("bukalevel11.dat", Context.MODE_PRIVATE));

            outputStreamWriter.write(text);

            outputStreamWriter.close();
        }
        catch (IOException e) {

        }

    }

    /**
     * Only defers to the superclass; no request codes are handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Pauses whenever the menu leaves the foreground, including while the share chooser, the store
     * or the About screen is shown.
     */
    @Override
    protected void onPause() {
        super.onPause();

        musicPlayer.pause();
    }

    /**
     * Also runs right after onCreate, when start is called on a player that is already playing; it
     * keeps playing.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // A muted menu (sound button hidden) stays silent.
        if (soundButton.getVisibility() == View.VISIBLE) musicPlayer.start();
    }
}
