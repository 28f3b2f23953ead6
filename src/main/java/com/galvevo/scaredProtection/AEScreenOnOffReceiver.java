package com.galvevo.scaredProtection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by AEScreenOnOffService for screen on and off. Starts the service again with
 * "screen_state": true when the screen went on, false when it went off.
 */
public class AEScreenOnOffReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
                Intent i = new Intent(context, AEScreenOnOffService.class);
                i.putExtra("screen_state", Intent.ACTION_SCREEN_ON.equals(intent.getAction()));
                context.startService(i);
        }
}
