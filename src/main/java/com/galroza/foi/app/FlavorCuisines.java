package com.galroza.foi.app;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Shows veg and nonveg recipe totals for one state received through extras, and opens the menu for
 * either type.
 */
public class FlavorCuisines extends Activity {

	private String flvrCuisine_strTitle; // holds the name of the state
											// obtained from the previous
											// activity
	private String flvrCuisine_strStateId; // holds the stateId of the state
											// obtained from the previous
											// activity
	private Button btnReginalFlavours, btnHome, btnVegBright; // buttons to go
																// to previous
																// activity,
																// homepage and
																// veg page,
																// respectively
	private Button btnViewNonVegBright; // button to go to non-veg page
	ImageView flvrCuisine_imgViewVegBright; // the semi-transparent veg
											// image
	ImageView flvrCuisine_imgViewNonVegBright; // the semi-transparent
												// non-veg image
	private TextView flvrCuisine_txtTotalVeg, // total number of veg recipes in
												// the concerned state
			flvrCuisine_txtTotalNonVeg, // total number of non-veg recipes in
										// the concerned state
			flvrCuisine_txtTitle; // the name of the concerned state
	private Cursor flvrCuisine_cursor; // stores the result obtained from the
										// query of the database table
										// (recipeTable)
	private int vegCount; // stores the total number of veg recipes in the
							// selected state
	private int nonvegCount; // stores the total number of non-veg recipes in
								// the selected state

	public void onCreate(Bundle savedInstanceState) {
		Log.v("---flvrCuisine", "--within onCreate");
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flavor_cuisines);

		// The animation is reset before it starts, so it plays from its beginning on each create.
		Animation myAnimation = AnimationUtils.loadAnimation(this,
				R.anim.push_up_in);
		myAnimation.reset();
		RelativeLayout myLayout = (RelativeLayout) this
				.findViewById(R.id.Layout2);
		myLayout.startAnimation(myAnimation);

		// obtaining the title of the layout and state ID from the previous
		// activity
		Bundle extras = getIntent().getExtras();
		// Without extras, both title and state id stay null.
		if (extras != null) {
			flvrCuisine_strTitle = extras.getString("CuisinesTitle");
			flvrCuisine_strStateId = extras.getString("StateId");
		}
		// assigning the view elements to consecutive variables
		btnReginalFlavours = (Button) findViewById(R.id.FlvrCuisine_btnReginalFlavours);
		btnHome = (Button) findViewById(R.id.FlvrCuisine_btnHome);
		btnVegBright = (Button) findViewById(R.id.FlvrCuisine_btnVegBright);
		btnViewNonVegBright = (Button) findViewById(R.id.FlvrCuisine_btnNonVegBright);
		flvrCuisine_imgViewVegBright = (ImageView) findViewById(R.id.FlvrCuisine_imgViewVegBright);
		flvrCuisine_imgViewNonVegBright = (ImageView) findViewById(R.id.FlvrCuisine_imgViewNonVegBright);
		flvrCuisine_txtTotalVeg = (TextView) findViewById(R.id.FlvrCuisine_txtTotalVeg);
		flvrCuisine_txtTotalNonVeg = (TextView) findViewById(R.id.FlvrCuisine_txtTotalNonVeg);
		flvrCuisine_txtTitle = (TextView) findViewById(R.id.FlvrCuisine_txtTitle);
		// assigning the title of the layout to the legend box
		flvrCuisine_txtTitle.setText(flvrCuisine_strTitle);
		// search in the database for total instances of recipes with given
		// stateId and categoryId=2 (Veg)
		flvrCuisine_cursor = StartFlavor.dBAdaptor
				.getTotalNumberOfRecipe("stateId = " + flvrCuisine_strStateId
						+ " and categoryId = 2");
		// The managed cursor is closed with the activity. Only its row count is read here.
		startManagingCursor(flvrCuisine_cursor);
		vegCount = flvrCuisine_cursor.getCount(); // obtaining the total number
													// of veg recipe entries
													// from the database result
		if (vegCount == 0) {
			flvrCuisine_imgViewVegBright.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.veg_fade));
			btnVegBright.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.vegfade_btn));
		}
		// assigning the Total to the TextView
		flvrCuisine_txtTotalVeg.setText("Total: " + flvrCuisine_cursor.getCount());

		// search in the database for total instances of recipes with given
		// stateId & categoryId=1 (NonVeg)
		flvrCuisine_cursor = StartFlavor.dBAdaptor
				.getTotalNumberOfRecipe("stateId = " + flvrCuisine_strStateId
						+ " and categoryId = 1");
		// The field is reassigned here. The first cursor is still managed, so it is still released
		// with the activity.
		startManagingCursor(flvrCuisine_cursor);
		nonvegCount = flvrCuisine_cursor.getCount(); // obtaining the total
														// number of non-veg recipe
														// entries from the
														// database result
		if (nonvegCount == 0) {
			flvrCuisine_imgViewNonVegBright.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.nonvegdish_fade));
			btnViewNonVegBright.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.nonvegfade_btn));
		}
		// assigning the Total to the TextView
		flvrCuisine_txtTotalNonVeg.setText("Total: "
				+ flvrCuisine_cursor.getCount());
		// event listener for the Home button
		btnHome.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent home_intent = new Intent(FlavorCuisines.this,
						StartFlavor.class);
				// Activities above an existing StartFlavor are cleared, and this one is finished
				// as well.
				home_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(home_intent);
				finish();
			}
		});
		// event listener for the Regional Flavours button
		btnReginalFlavours.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent regionalFlavours_intent = new Intent(FlavorCuisines.this,
						FlavorofRegions.class);
				startActivity(regionalFlavours_intent);
				finish();
			}
		});
		// event listener for the button of Veg option
		btnVegBright.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent vegPage_intent = new Intent(FlavorCuisines.this,
						StateCuisinesMenu.class);
				vegPage_intent.putExtra("CuisinesTitle", flvrCuisine_strTitle);
				vegPage_intent.putExtra("StateId", flvrCuisine_strStateId);
				vegPage_intent.putExtra("Count_Cuisines", vegCount);
				// The type here matches the categoryId used in the count query above: "2" for veg,
				// "1" for nonveg.
				vegPage_intent.putExtra("Type_Cuisines", "2");
				startActivity(vegPage_intent);
			}
		});
		// event listener for the button of NonVeg option
		btnViewNonVegBright.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent nonvegPage_intent = new Intent(FlavorCuisines.this,
						StateCuisinesMenu.class);
				nonvegPage_intent.putExtra("CuisinesTitle", flvrCuisine_strTitle);
				nonvegPage_intent.putExtra("StateId", flvrCuisine_strStateId);
				nonvegPage_intent.putExtra("Count_Cuisines", nonvegCount);
				nonvegPage_intent.putExtra("Type_Cuisines", "1");
				startActivity(nonvegPage_intent);
			}
		});

	}

}
