/*
 * Serves as the home screen and opens the database into the static dBAdaptor, which the recipe
 * screens reach as StartFlavor.dBAdaptor. onCreate must run first, before those screens use it. It
 * shows the count of recipes whose stateId is not 0, and onResume refreshes the favourites count
 * each time the screen returns to the front. Buttons lead to favourites, regions and the Twitter
 * screen.
 */
package com.galroza.foi.app;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.galroza.foi.util.DBAdapter;
import com.galroza.twitter.MainActivity;

public class StartFlavor extends Activity {

	// Declare layout Views
	private TextView home_txtTotalRecipe;
	private Button home_btnProceed;
	private Button home_btnMyFavorites;
	private TextView home_txtTotalMyFavorites;
	private Button facebook;
	private Button twitter;
	private String home_strTotalRecipe;

	// Shared database adapter
	public static DBAdapter dBAdaptor;

	// Cursor for fetching a data from the database
	private Cursor home_cursor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
			
			// Logs the toString of the MotionEvent class at error level. A ClassNotFoundException
			// would be printed, and startup continues.
			Log.e("tester", "Does the class exitst ? " + Class.forName("android.view.MotionEvent").toString());
			
			  }catch (Exception e) {
				  
		  e.printStackTrace();
		  
		  }
	
		
			// Initialize the database adapter and Open the database
		dBAdaptor = DBAdapter.openDatabase(this);

		// Fetch total number of recipe from the data base
		home_cursor = StartFlavor.dBAdaptor
				.getTotalNumberOfRecipe("stateId != 0 ");
		startManagingCursor(home_cursor);
		// The label uses the number of rows the query returned.
		home_strTotalRecipe = "Total Recipes: " + home_cursor.getCount();

		// Set content view
		setContentView(R.layout.foihome);

		// Find the layout views
		home_txtTotalMyFavorites = (TextView) findViewById(R.id.Home_txtTotalMyFavorites);
		home_btnMyFavorites = (Button) findViewById(R.id.Home_btnMyFavorites);

		home_btnMyFavorites.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent home_intent = new Intent(StartFlavor.this,
						com.galroza.foi.app.FavoriteCuisines.class);
				startActivity(home_intent);

			}
		});

		// Show the favorites views when the database has recipes
		if (home_cursor.getCount() != 0) {
			home_txtTotalMyFavorites.setVisibility(View.VISIBLE);
			home_btnMyFavorites.setVisibility(View.VISIBLE);
		}

		home_txtTotalRecipe = (TextView) findViewById(R.id.Home_txtTotalRecipe);
		home_txtTotalRecipe.setText(home_strTotalRecipe);
		home_btnProceed = (Button) findViewById(R.id.Home_btnProceed);
		
		facebook = (Button) findViewById(R.id.HomeFB_login);
		
		twitter = (Button) findViewById(R.id.twitterBtn);
		twitter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				displayTwitterApplication();
			}
		});

		
		
		home_btnProceed.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(StartFlavor.this,
						com.galroza.foi.app.FlavorofRegions.class);
				startActivity(intent);
			}
		});

	}
	
public void displayTwitterApplication() {
		
		
		try {

			Intent i = new Intent(this, MainActivity.class);
			startActivity(i);

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

@Override
protected void onResume() {
	super.onResume();

	// Get data of the my favorites recipes from the data base
	home_cursor = StartFlavor.dBAdaptor.getTotalNumberOfRecipe("isFavorite = 'Y'");
	// Runs after onCreate and on every return here, so a favourite toggled on the recipe screen is
	// counted. For example, two rows marked 'Y' show "Total: (2)".
	startManagingCursor(home_cursor);
	home_txtTotalMyFavorites.setText("Total: (" + home_cursor.getCount()
			+ ")");
	
}

	public void onBackPressed() {
		// Back closes the home screen itself.
		finish();
	}

}
