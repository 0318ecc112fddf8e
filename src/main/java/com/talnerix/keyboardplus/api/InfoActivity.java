/*
 * Shows an info screen, then three seconds after each resume either launches the keyboard app's
 * package with theme extras or, when that package has no launch intent, opens KDownloadActivity.
 * The delayed Runnable is posted to the handler field, and onPause cancels it, so a screen that
 * leaves the foreground early never redirects. Back presses are ignored, so the timer is the only
 * way out.
 */
package com.talnerix.keyboardplus.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.lantavel.plus.emoji.keyboardplus.R;

public class InfoActivity extends Activity {

    /**
     * A no-argument Handler binds to the creating thread's Looper, here the main thread, so the
     * posted Runnable may start activities.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs three seconds after each resume, unless paused. The activity finishes on both
        // branches, so the user leaves this screen either way.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Null when the package is not installed or has no launcher activity.
                Intent appIntent = getPackageManager().getLaunchIntentForPackage("com.talnerix.keyboardplus");
                if (appIntent != null) {
                    // NEW_TASK with CLEAR_TASK replaces any existing task of that app, so it opens
                    // fresh with these extras.
                    appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    appIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    appIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    appIntent.putExtra("installed", false);
                    appIntent.putExtra("theme_name", getResources().getString(R.string.keyboard_emoji_name));
                    appIntent.putExtra("theme_type", 1);
                    Log.d("NUME", getResources().getString(R.string.keyboard_emoji_name));
                    startActivity(appIntent);
                    finish();

                } else {
                    finish();
                    Intent goToKDownload = new Intent(InfoActivity.this, KDownloadActivity.class);
                    startActivity(goToKDownload);
                }
            }
        }, 3000);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // A null token removes every pending callback and message; the next resume posts a new
        // one.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Empty on purpose: not calling super swallows the back press.
     */
    @Override
    public void onBackPressed() {
    }


}
