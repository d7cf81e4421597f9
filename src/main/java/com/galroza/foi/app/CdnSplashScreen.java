package com.galroza.foi.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

/* displays the SplashScreen */
public class CdnSplashScreen extends Activity {
	
	private static final int SPLASH_DURATION = 2000;
	private boolean mIsBackButtonPressed;
	AnimationDrawable frameAnimation;
	ImageView view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cdnsplashscreen);
		view=(ImageView) findViewById(R.id.imageAnimation);  
		view.setBackgroundResource(R.anim.logo_animation);  
		frameAnimation= (AnimationDrawable) view.getBackground();
		
		Handler handler = new Handler();

		// start the home screen after 2 seconds
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {

				// make sure we close the splash screen so the user won't come
				// back when it presses back key

				finish();

				if (!mIsBackButtonPressed) { 
					
					// start the home activity if back is not pressed 

					Intent intent = new Intent(CdnSplashScreen.this,
							StartFlavor.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			}

		}, SPLASH_DURATION); // settings the splash Duration as SPLASH_DURATION = 2000 

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			frameAnimation.start();
		} else {
			frameAnimation.stop();
		}
	}
	
	@Override
	public void onBackPressed() {
		// set the flag to true so the next activity won't start up
		mIsBackButtonPressed = true;
		super.onBackPressed();
	}

}
