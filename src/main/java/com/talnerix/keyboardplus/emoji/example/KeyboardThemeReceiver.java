/*
 * Receives broadcasts but onReceive is empty, so every delivered intent is ignored without effect.
 */
package com.talnerix.keyboardplus.emoji.example;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class KeyboardThemeReceiver extends BroadcastReceiver {
    public KeyboardThemeReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
