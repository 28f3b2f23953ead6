/*
 * Runs the scare protection. While started, it keeps a receiver registered for screen-on and
 * screen-off broadcasts and reads a boolean "screen_state" extra from each start request. The
 * first request only arms the service through etat. After that, any request whose extra is false
 * or missing opens ImageScare, vibrates the phone and plays a sound. The scare is chosen by the
 * static MainActivity.position, which the MainActivity spinner writes and ImageScare also reads.
 * MainActivity starts and stops this service, and onDestroy undoes what onCreate and onStart set
 * up.
 */
package com.galvevo.scaredProtection;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Log;

public class AEScreenOnOffService extends Service {

/**
 * Kept so onDestroy can unregister the same instance that onCreate registered.
 */
BroadcastReceiver mReceiver = null;
   /**
    * False until the first start request, then set true in onStart and never reset, so only later
    * requests can trigger a scare.
    */
   boolean etat=false;
 /**
  * Player for the current scare sound; it is released at the next start request and in onDestroy.
  */
 private MediaPlayer mp;
   
   @Override
   public void onCreate() {
          super.onCreate();

          IntentFilter mFilter;
          mFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
          mFilter.addAction(Intent.ACTION_SCREEN_OFF);
          // Registered in code because screen on/off broadcasts are only delivered to receivers
          // registered at runtime; it stays registered until onDestroy.
          mReceiver = new AEScreenOnOffReceiver();
          registerReceiver(mReceiver, mFilter);



   }

   @Override
   public void onStart(Intent intent, int startId) {
	   
	   // Frees the player from an earlier scare before a new one may be created below.
	   if(mp!=null){
		   mp.release();
	   }
          boolean screenOn = false;
          // A null intent or a missing extra leaves screenOn false, and the exception is swallowed
          // so such a request still counts.
          try{
                 screenOn = intent.getBooleanExtra("screen_state", false);
          }
          catch(Exception e){

          }

          // Example: the first request has screenOn false but etat false, so it only arms the
          // service; a later request with screen_state false and etat true fires the scare.
          // Positions outside 0 to 5 fire nothing.
          if (!screenOn&&etat) {

        	   // Every branch below runs the same three steps; only ImageScare uses position to
        	   // pick which image appears.
        	   if(MainActivity.position==0){
        	   //afficher une image
        			   Intent i = new Intent();           
        			   i.setClass(this, ImageScare.class);
        	   // NEW_TASK is needed because a service has no activity task of its own to start
        	   // into.
        	   i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	   startActivity(i);
        	   
        	   //faire vibrer le téléphone
        	   
        	          Vibrator v = (Vibrator) this.getSystemService((Context.VIBRATOR_SERVICE));
        	              // Vibrates for 10000 ms, that is ten seconds.
        	              v.vibrate(10000);
        	            
        	         //lancer un son 
        	             int resID=R.raw.aa;
        	       		 // MediaPlayer.create returns a prepared player, so start can follow at
        	       		 // once.
        	       		 mp=MediaPlayer.create(this, resID);
        	       		 mp.start();
        	        }
        	   if(MainActivity.position==1){
        		 //afficher une image
      			   Intent i = new Intent();           
      			   i.setClass(this, ImageScare.class);
      	            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      	            startActivity(i);
      	              
        	   //faire vibrer le téléphone
        	   
     	          Vibrator v = (Vibrator) this.getSystemService((Context.VIBRATOR_SERVICE));
     	              v.vibrate(10000);
     	            
     	         //lancer un son 
     	             int resID=R.raw.aa;
     	       		 mp=MediaPlayer.create(this, resID);
     	       		 mp.start();
     	       		
        	   }
        	   if(MainActivity.position==2){   		   
        		   			//afficher une image
     			   			Intent i = new Intent();           
     			   			i.setClass(this, ImageScare.class);
     	                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
     			   			startActivity(i);
     			   	  	 
         	   			 //faire vibrer le téléphone  
     			   			Vibrator v = (Vibrator) this.getSystemService((Context.VIBRATOR_SERVICE));
     	                         v.vibrate(10000);
     	         
     	         			//lancer un son 
     			   		int 	resID=R.raw.aa;
     	       				mp=MediaPlayer.create(this, resID);
     	                    mp.start();
        	   }
        	   if(MainActivity.position==3){
        		   //afficher une image
   			   Intent i = new Intent();           
   			   i.setClass(this, ImageScare.class);
	            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            startActivity(i);
        	   
        	   //faire vibrer le téléphone
        	   
     	          Vibrator v = (Vibrator) this.getSystemService((Context.VIBRATOR_SERVICE));
     	              v.vibrate(10000);
     	            
     	         //lancer un son 
     	             int resID=R.raw.aa;
     	       		 mp=MediaPlayer.create(this, resID);
     	       		 mp.start();
        	   }
        	   if(MainActivity.position==4){
        		   //afficher une image
      			   Intent i = new Intent();           
      			   i.setClass(this, ImageScare.class);
      	            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      	            startActivity(i);
           	   
           	   //faire vibrer le téléphone
           	   
        	          Vibrator v = (Vibrator) this.getSystemService((Context.VIBRATOR_SERVICE));
        	              v.vibrate(10000);
        	            
        	         //lancer un son 
        	             int resID=R.raw.aa;
        	       		 mp=MediaPlayer.create(this, resID);
        	       		 mp.start();
        	   		
           	   }
        	   if(MainActivity.position==5){
        		 //afficher une image
     			   Intent i = new Intent();           
     			   i.setClass(this, ImageScare.class);
     	           i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
     	           startActivity(i);
          	   
          	   //faire vibrer le téléphone
          	   
       	          Vibrator v = (Vibrator) this.getSystemService((Context.VIBRATOR_SERVICE));
       	              v.vibrate(10000);
       	            
       	         //lancer un son 
       	             int resID=R.raw.aa;
       	       		 mp=MediaPlayer.create(this, resID);
       	       		 mp.start();
       	   		
          	   }
        	}
            else {
               // Arms the service; a request with the screen on also lands here but changes
               // nothing once armed.
               etat=true;

          }

   }


   @Override
   public IBinder onBind(Intent arg0) {
          // Returning null means the service can only be started, not bound.
          return null;
   }

   @Override
   public void onDestroy() {
      
          Log.i("ScreenOnOff", "Service  distroy");
          
          if (mReceiver != null)
          {
        	  // Pairs with registerReceiver in onCreate so the receiver does not outlive the
        	  // service.
        	  unregisterReceiver(mReceiver);
          }
          // Stops the scare sound and frees the player when the protection is stopped.
          if(mp!=null){
        	  mp.release();
          }

   }


   
}
