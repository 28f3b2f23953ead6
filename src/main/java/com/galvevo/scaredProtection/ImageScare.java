/*
 * Full-screen scare that the service launches: it locks portrait orientation and sets the
 * imageFull view's background to one of six drawables chosen by MainActivity.position.
 */
package com.galvevo.scaredProtection;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.ImageView;

public class ImageScare extends Activity {
@Override
protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.imagefull);
       setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      
       img =(ImageView) findViewById(R.id.imageFull);
       
       // Position 0 maps to imagefull1 and 5 to imagefull6; any other value keeps the layout's own
       // background.
       if(MainActivity.position==0){
		   img.setBackgroundResource(R.drawable.imagefull1);
	   }
	   if(MainActivity.position==1){
	         img.setBackgroundResource(R.drawable.imagefull2);
	   }
	   if(MainActivity.position==2){
	         img.setBackgroundResource(R.drawable.imagefull3);
	   }
	   if(MainActivity.position==3){
	         img.setBackgroundResource(R.drawable.imagefull4);
	   }
	   if(MainActivity.position==4){
	         img.setBackgroundResource(R.drawable.imagefull5);
	   }
	   if(MainActivity.position==5){
	         img.setBackgroundResource(R.drawable.imagefull6);
	   }
   }

public ImageView img;

}
