/*
 * Builds a closing screen with a heading, a two-colour HTML message and three buttons. The buttons
 * return to the menu, open a share chooser carrying a store link, or open the app's store page.
 * Every click first requests the "klik" sound, which onCreate registers before any listener is
 * attached. Back leads to LevelActivity rather than to the menu.
 */
package com.MelsaVia.Tatarucingan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class EndActivity extends Activity {

    TextView endHead, endText;

    Button exitButton, shareButton, rateButton;

    /**
     * Wraps text in a legacy font tag for Html.fromHtml; for example colorText("Hi", "white")
     * gives <font color=white>Hi</font>.
     */
    private String colorText(String text, String color) {
        return "<font color=" + color + ">" + text + "</font>";
    }

    /**
     * Starts a new LevelActivity and finishes this one, so this screen is not kept on the back
     * stack.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, LevelActivity.class);
        startActivity(intent);

        finish();
    }

    /**
     * Called when the activity is first created.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.end);
        
        GameHelper.loadSounds(this, new String[]{"klik"});
        
        endHead = findViewById(R.id.end_head);
        endHead.setText(getString(R.string.tamat));
        // Each view builds its own Typeface from the same asset; createFromAsset throws if the
        // asset path does not exist.
        endHead.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/normalfont.ttf"));

        endText = findViewById(R.id.end_text);
        endText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/normalfont.ttf"));

        String endText1 = colorText("Level 11-15 diantos wae", "white");
        String endText2 = colorText("Salam Tatarucingan!", "orange");
        
        // FROM_HTML_MODE_LEGACY exists only from API 24; older releases use the one-argument
        // overload, which the method's deprecation suppression covers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            endText.setText(Html.fromHtml(endText1 + " " + endText2, Html.FROM_HTML_MODE_LEGACY)); // for 24 api and more
        } else {
            endText.setText(Html.fromHtml(endText1 + " " + endText2)); // or for older api
        }

        exitButton = findViewById(R.id.exit_to_menu_button);
        exitButton.setText(getString(R.string.balik_deui));
        exitButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/normalfont.ttf"));
        exitButton.setBackgroundResource(R.drawable.menu_button);
        exitButton.setOnClickListener(this::onExitClick);
        
        shareButton = findViewById(R.id.bagikan_button);
        shareButton.setBackgroundResource(R.drawable.menu_button);
        shareButton.setText(getString(R.string.bejaan_batur));
        shareButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/normalfont.ttf"));
    	shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	
            	GameHelper.playSound(getApplicationContext(), "klik");
    			
        		Log.i("info", "Start");
        		// The listener is attached only to bagikan_button, so the switch always takes that
        		// case.
        		switch (v.getId())
        		{
        		case R.id.bagikan_button:
        	        
        	        try {
        	                Intent share = new Intent(android.content.Intent.ACTION_SEND);
        	                share.setType("text/plain");
        	                share.putExtra(Intent.EXTRA_SUBJECT, "" + getResources().getString(R.string.app_name));
        	                
        	                // Build the link to Market
        	                String link = "https://play.google.com/store/apps/details?id=" + getPackageName();
        	                
        	                String shareText = "\nLur... aya Game hade euy, matak muter sirah, Tatarucingan Sunda. Urangmah geus tamat maenna nepi lepel 9!!!\n\n";
        	                
        	                // The extra text is the message, then the store URL built from the
        	                // package name, then a space and two newlines.
        	                share.putExtra(Intent.EXTRA_TEXT,  shareText + link + " " + "\n\n");
        	                // The chooser lets the user pick the receiving app; any exception
        	                // while building or starting it is caught, and the click then does
        	                // nothing more.
        	                startActivity(Intent.createChooser(share, "Pilih salah sahiji"));
        	                
        	        } catch (Exception e){
        	                
        	        }
        					
        			break;
        		}
            }
    	});
        
        rateButton = findViewById(R.id.rate_button);
        rateButton.setBackgroundResource(R.drawable.menu_button);
        rateButton.setText(getString(R.string.peunteun_app));
        rateButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/normalfont.ttf"));
        rateButton.setOnClickListener(this::onRateClick);
    }

    /**
     * Opens a new MenuActivity and finishes this screen, so it is not kept behind the menu.
     */
    private void onExitClick(View v) {
        GameHelper.playSound(getApplicationContext(), "klik");
        Intent intent = new Intent(this, MenuActivity.class);
        startActivity(intent);

        finish();
    }

    private void onRateClick(View v) {
        GameHelper.playSound(getApplicationContext(), "klik");

        Log.i("info", "Start");
        // The handler is bound only to rate_button, so this check always passes.
        if (v.getId() == R.id.rate_button) {
            try {
                String packageName = getPackageName();

                // The market: scheme needs an installed store app; if none handles it,
                // startActivity throws and the catch shows a toast instead.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));

                // FLAG_ACTIVITY_NEW_DOCUMENT was added in API 21
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // NO_HISTORY keeps the store page out of the back stack once the user leaves
                    // it, and NEW_DOCUMENT gives it its own entry in recents.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                }

                startActivity(intent);
            }
            catch (Exception e) {
                Toast.makeText(this, "Aplikasi Play Store teu acan diinstall", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
