/*
 * Main screen for choosing a scare and switching protection on or off. The on/off state is the int
 * "etat" in the private "ttsunlock" preferences, 0 for off and 1 for on. onCreate reads it to draw
 * the red or green status image and button label. The button flips it, posts a notification and
 * starts or stops AEScreenOnOffService. The spinner writes the chosen scare to the static position
 * field, and the about dialog can hide the launcher entry that LaunchAppViaDialReceiver restores.
 */
package com.galvevo.scaredProtection;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class MainActivity extends Activity implements AdapterView.OnItemSelectedListener {
	NotificationManager NM ;
private MediaPlayer mp;	
    Button btn;	
	/**
	 * Cached copy of the stored on/off flag; the click handler reads it again from preferences
	 * before toggling.
	 */
	int etat =0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    btn = (Button) findViewById(R.id.button);
	    img =(ImageView) findViewById(R.id.imageView1);
	    Img_Statut =(ImageView) findViewById(R.id.ImgStatut);
	    // Spinner element
	    Spinner spinner = (Spinner) findViewById(R.id.spinner);
	    
	    // Kept in sharedPref because the click handler uses it too.
	    sharedPref = getSharedPreferences("ttsunlock",MODE_PRIVATE); 
	    etat=sharedPref.getInt("etat", 0);
	   
	    // Any stored value other than 0 counts as on.
	    if(etat==0){
	    	Img_Statut.setImageResource(R.drawable.red);	    	
	    	btn.setText("Start protection");
    	btn.setTextColor(android.graphics.Color.WHITE);
	    }
	    else {
	    	Img_Statut.setImageResource(R.drawable.green);	    	
	    	 btn.setText("Stop protection");
	    	btn.setTextColor(android.graphics.Color.WHITE);
	    }
	   

	    // Spinner click listener
	    spinner.setOnItemSelectedListener(this);

	    // Spinner Drop down elements
	    ArrayAdapter adapter = ArrayAdapter.createFromResource(this, R.array.photo_array , android.R.layout.simple_spinner_item);
	    adapter.setDropDownViewResource(R.layout.item);
		
	    spinner.setAdapter(adapter);
	    btn.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View vv) {

			
			// Rereading here keeps the toggle in step with the stored value rather than the copy
			// read in onCreate.
			etat=sharedPref.getInt("etat", 0);
			SharedPreferences.Editor editor = sharedPref.edit();
			if(etat==0){
				
				btn.setText("Stop protection");
				btn.setTextColor(android.graphics.Color.WHITE);
				Img_Statut.setImageResource(R.drawable.green);
				editor.putInt("etat", 1);
				// commit writes synchronously, so the new state is saved before the service is
				// started.
				editor.commit();
				
				 NM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				  Notification notify = new Notification(R.drawable.imageicon, "is active", System.currentTimeMillis());
				 
				  Intent intent =  new Intent();
				  PendingIntent pending = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
				  notify.setLatestEventInfo(getApplicationContext(), "Scared Protection", "the protection is activated", pending);
				  // Both branches post with id 0, so each toggle replaces the previous
				  // notification instead of adding another.
				  NM.notify(0, notify);
				
				Intent i0 = new Intent();
		        i0.setAction("com.galvevo.scaredProtection.AEScreenOnOffService");
		        // setPackage confines the action to this app, so the request resolves to its own
		        // service.
		        i0.setPackage(getPackageName());
		        startService(i0);
			}
			else {
				btn.setText("Start protection");
	          	  btn.setTextColor(android.graphics.Color.WHITE);
	          	   Img_Statut.setImageResource(R.drawable.red);
	          	   editor.putInt("etat", 0);
					editor.commit();

	          	NM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				  Notification notify = new Notification(R.drawable.imageicon, "is not active", System.currentTimeMillis());
				 
				  Intent intent =  new Intent();
				  PendingIntent pending = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
				  notify.setLatestEventInfo(getApplicationContext(), "Scared Protection", "the protection is disabled", pending);
				  NM.notify(0, notify);
	          	  
	          	    Intent i0 = new Intent();
		            i0.setAction("com.galvevo.scaredProtection.AEScreenOnOffService");
		            i0.setPackage(getPackageName());
		          	// Uses the same action and package as the start request, so it stops the same
		          	// service, whose onDestroy releases its receiver and player.
		          	stopService(i0);
			}
			
			
		}
	});
	   
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean result = true;
	    // menu_about opens the about dialog and returns true; other items go to the superclass.
	    switch (item.getItemId()) {
	        case R.id.menu_about:
	            displayAboutDialog();
	            break;
	        default:
	            result = super.onOptionsItemSelected(item);
	            break;
	    }
	    return result;
	}
	
	
	  /**
	 * Display the about dialog
	 */
	private void displayAboutDialog() {
	    // creates a new dialog window
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle(getString(R.string.about_title));
	    builder.setMessage(getString(R.string.about_desc));
	    
	    builder.setPositiveButton("hide Scared Protection", new DialogInterface.OnClickListener() {
	       @Override
	       public void onClick(DialogInterface dialog, int id) {
	    	   PackageManager packageManager = getApplicationContext().getPackageManager();
	    	   // Disables this activity's component, which removes its launcher icon; dialling 000
	    	   // runs LaunchAppViaDialReceiver, which enables it again.
	    	   packageManager.setComponentEnabledSetting(getComponentName(), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
	            dialog.cancel();
	       }
	    });
	    builder.setNegativeButton("No Thanks!", new DialogInterface.OnClickListener() {
	       @Override
	       public void onClick(DialogInterface dialog, int id) {
	            dialog.cancel();
	       }
	    });
	            
	    // displays the popup window
	    builder.show();
	}
	
	 @Override
     public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
       	 
               ((TextView) parent.getChildAt(0)).setTextColor(android.graphics.Color.RED);
       if(mp!=null){
		   mp.release();
	   }
     
 	   
        		   parent.getItemAtPosition(pos);
        		   // Example: choosing item 2 shows face3 and sets position to 2, so the next
        		   // scare uses imagefull3. Items past 5 change nothing.
        		   if (pos==0){
           
           	  img.setImageResource(R.drawable.face1);
           	  MainActivity.position=0 ;
        		   }
        		   if (pos==1){
        	     
  	             img.setImageResource(R.drawable.face2);
      	         MainActivity.position=1 ;
        		   }
        		   if (pos==2){
          	    
  	              img.setImageResource(R.drawable.face3);
      	          MainActivity.position=2 ;
        		   }
        		   if (pos==3){
 	     
  	             img.setImageResource(R.drawable.face4);
      	         MainActivity.position=3 ;
        		   }
        		   if (pos==4){
        	   
  	              img.setImageResource(R.drawable.face5);
      	           MainActivity.position=4 ;
        		   }
        		   if (pos==5){
  	   
  	              img.setImageResource(R.drawable.face6);
      	          MainActivity.position=5 ;
      		      
        		   }
       
        		   
        		  
        	}
     
     
         

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
              
        }
	
    public ImageView img;
    public ImageView Img_Statut;
    SharedPreferences sharedPref;
    /**
     * Read by the service and by ImageScare; it is static and never saved to preferences, so a new
     * process starts again at 0.
     */
    public static int position=0;
	
	
	public void doThis(MenuItem item) {
	    Toast t = Toast.makeText(this, "Hello World", Toast.LENGTH_LONG);
	    t.show();
	}
	
	

    @Override
    public void onBackPressed() {
         
    	 // Back asks for confirmation first; only Yes finishes the activity, while No just closes
    	 // the dialog. Finishing does not stop the started service.
    	 new AlertDialog.Builder(this)
    	 .setIcon(android.R.drawable.ic_dialog_alert)
    	 .setTitle("Closing Scared Protection")
    	 .setMessage("do you want to exit?")
    	 .setPositiveButton("Yes", new DialogInterface.OnClickListener()
    	 {

    	 @Override
    	 public void onClick(DialogInterface dialog, int which) {
    	 
    		  finish();     
    	    }

    	 })
    	 .setNegativeButton("No", null)
    	 .show();
    } 

}
