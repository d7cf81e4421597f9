/*
 * Shows a recipe's rating and comments page in a WebView. The recipe type and id come from the
 * intent extras "Background" and "RecipeId"; "green" selects the green background and type "2",
 * and "red" selects the red background and type "1". Both values go into the query string of the
 * loaded page. An indeterminate spinner stays visible until the page reports full progress, and
 * load errors are shown as toasts. Anything thrown during setup is turned into stack trace text
 * and passed to ErrorLog.sendErrorLog.
 */
package com.galroza.foi.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.galroza.foi.util.ErrorLog;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Rating extends Activity 
{
	/**
	 * Receives the stack trace text of anything thrown in onCreate.
	 */
	private ErrorLog serverComm = new ErrorLog();
	String rating_strUrl;
	String rating_strRecipeId;
	String rating_strRecipeType;
	Button rating_btnRegionalFlavours;
	Button rating_btnHome;
	Button rating_btnBack;
	String backgroundColor;		
	Intent rating_intent;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		try
		{
			// Window features must be requested before setContentView; Android throws if this
			// comes after the content is set.
			requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
	        
			setContentView(R.layout.rating);
			
		    setProgressBarIndeterminateVisibility(true);
		    		
			final RelativeLayout rating_baseLayout = (RelativeLayout) findViewById(R.id.Rating_baseLayout);		
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) 
			{
				// Any value other than "green" or "red" stays in the query unchanged and leaves
				// the layout's own background.
				rating_strRecipeType = bundle.getString("Background");
				
				if(rating_strRecipeType.equals("green"))
				{
					rating_baseLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_background));
					rating_strRecipeType="2";
				}
				// Checked after the green branch has already replaced the value with "2", so at
				// most one branch ever applies.
				if(rating_strRecipeType.equals("red"))
				{
					rating_baseLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_background));
					rating_strRecipeType="1";
				}
									
				rating_strRecipeId = bundle.getString("RecipeId");
	            
	        }
					
			// If no extras arrived, both fields are still null and string concatenation writes the
			// text null into the query.
			rating_strUrl="http://www.recipes.example/StarRating/comments.php?recipeType=" + rating_strRecipeType +"&recipeId="+ rating_strRecipeId;
				
			//This method enables the JavaScript for the webview.
			WebView Rating_WebView = (WebView) this.findViewById(R.id.Rating_WebView);
			WebSettings webSettings = Rating_WebView.getSettings();
			webSettings.setJavaScriptEnabled(true);
	
	        
			// this activity will be a child of the class which has invoked it,so set its progress value
		    final Activity rating_activity = this;
			Rating_WebView.setWebChromeClient(new WebChromeClient() 
			{
		        public void onProgressChanged(WebView view, int progress) 
		        {
		        	
		            //Multiply progress by 1000
		        	rating_activity.setProgress(progress * 1000);
		            // This is the only place the spinner is hidden.
		            if(progress == 100)
		            {
		            	Log.v("---Rating---", "--onProgressChanged---" + progress);
		            	setProgressBarIndeterminateVisibility(false);
		            }
		        }
		   });
			Rating_WebView.setWebViewClient(new WebViewClient(){
				 
				/**
				     * Shows the errors in case the page cannot be loaded
				     * @param view WebView
				     * @param errorCode int
				     * @param description String
                  * @param failingUrl String
				     */
				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					
					// Only shows a toast; the activity stays open.
					Log.v("---Rating---", "--onReceivedError---");
					
					{
						//Show the toast message if some error occurs
						Toast.makeText(rating_activity, "Error! " + description, Toast.LENGTH_SHORT).show();
					}
				}
			});
			// A failure in loadUrl is handled here with a toast and by closing the screen, so it
			// does not reach the outer catch.
			try
			{
				//load the url to show the rating
				Rating_WebView.loadUrl(rating_strUrl);
		  
			}
			catch(Exception e)
			{
				Toast.makeText(this, "Page cannot be loaded",Toast.LENGTH_SHORT).show();
				finish();
			}
	            		
			Log.v("---Rating---", "--onCreate---");
			
			//RegionalFlavours
			rating_btnRegionalFlavours = (Button)findViewById(R.id.Rating_btnReginalFlavours);				
			//Home
			rating_btnHome = (Button)findViewById(R.id.Rating_btnHome);
			//Back
			rating_btnBack = (Button)findViewById(R.id.Rating_btnBack);
				
			//On clicking go to RegionalFlavors Screen
			rating_btnRegionalFlavours.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) 
				{							
					// Finishing afterwards means Back from the regional screen does not return to
					// this rating page.
					Intent i = new Intent(Rating.this, FlavorofRegions.class);									
					startActivity(i);
					finish();
				}
			});			
			//On clicking go to StartFlavor Screen
			rating_btnHome.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) 
				{											
					Intent i = new Intent(Rating.this, StartFlavor.class);
					// If StartFlavor is already in the task, the activities above it are removed
					// and that existing screen is brought to the front.
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					finish();
				}
			});
			//On clicking back close this screen
			rating_btnBack.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) 
				{									
					// Returns to whichever activity started this one.
					finish();
				}
			});
		}catch(Throwable e) {
			// The full stack trace is written into a string so that it can be sent as one piece of
			// text.
			StringWriter errorLog = new StringWriter();
			e.printStackTrace(new PrintWriter(errorLog));
			serverComm.sendErrorLog(errorLog.toString());
		}
	}
	
}
