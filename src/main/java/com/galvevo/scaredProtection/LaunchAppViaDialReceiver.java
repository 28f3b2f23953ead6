/*
 * Watches outgoing dialled numbers. When the number is 000, it clears the call's result data,
 * re-enables the MainActivity launcher component that the about dialog can disable, and confirms
 * this with a toast.
 */
package com.galvevo.scaredProtection;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

public class LaunchAppViaDialReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
                // The result data is read first, so a number already rewritten by an earlier
                // receiver of the ordered broadcast takes precedence over the original extra.
                String phoneNumber = getResultData();
                if (phoneNumber == null) {// if no result data was set, then we look for
                                                                        // EXTRA_PHONE_NUMBER
                        phoneNumber = intent
                                        .getStringExtra(Intent.EXTRA_PHONE_NUMBER);
                }
        
                if (phoneNumber.equals("000")) {// if the phone number equals to 000
                        // cancel the out going phone call
                        setResultData(null);
                        
                        PackageManager p = context.getPackageManager();  
                        // Names the activity by package and class strings, so these must change if
                        // either is renamed.
                        ComponentName componentName = new ComponentName("com.galvevo.scaredProtection", "com.galvevo.scaredProtection.MainActivity");   
		        	    // DONT_KILL_APP keeps the app's process running while the component state
		        	    // changes.
		        	    p.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
		           		Toast t=Toast.makeText(context, "the icon is unhide", Toast.LENGTH_LONG);
		    			t.show();
                }
         
        
        }
}
