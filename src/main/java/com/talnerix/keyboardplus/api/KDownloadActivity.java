/*
 * Shows a full-screen prompt styled with a bundled font, whose one button closes the prompt and
 * tries to open the keyboard app's store page. InfoActivity opens this screen when the keyboard
 * package cannot be launched.
 */
package com.talnerix.keyboardplus.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lantavel.plus.emoji.keyboardplus.R;

public class KDownloadActivity extends Activity implements View.OnClickListener{

    private Typeface mTypeface;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    private Button btnNever, btnLater, btnRate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // getActionBar returns null when the theme has no action bar; the catch swallows the
        // resulting exception.
        try{ getActionBar().hide(); } catch(Exception e) {}

        setContentView(R.layout.activity_kinfo);

        // The font must exist under assets with this exact name, or creating the Typeface fails
        // and onCreate does not complete.
        mTypeface = Typeface.createFromAsset(getAssets(), "Montserrat-Regular_0.ttf");

        btnRate = findViewById(R.id.btnYes);
        btnRate.setOnClickListener(this);

        ((TextView)findViewById(R.id.rateText)).setTypeface(mTypeface);
        ((TextView)findViewById(R.id.infoTitle)).setTypeface(mTypeface);

        btnRate.setTypeface(mTypeface);

        sp = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sp.edit();
        btnRate.setVisibility(View.VISIBLE);
        btnRate.bringToFront();
    }

    @Override
    public void onClick(View v) {
        // Only btnYes registers this listener, so the single case covers every click.
        switch (v.getId()) {

            case R.id.btnYes:
                // finish only schedules closing, so the store intent below still starts from this
                // context.
                finish();
                Intent ratingIntent = new Intent(Intent.ACTION_VIEW);
                ratingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ratingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ratingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The market scheme needs an installed app that handles it, else nothing opens.
                ratingIntent.setData(Uri.parse("market://details?id=com.talnerix.keyboardplus"));
                try {
                    startActivity(ratingIntent);
                } catch (ActivityNotFoundException e) {
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Default handling, so back simply closes this prompt.
        super.onBackPressed();
    }


}
