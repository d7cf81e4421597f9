package com.galroza.foi.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galroza.foi.util.ErrorLog;

import java.util.ArrayList;

/**
 * Lists recipes whose isFavorite is 'Y'. The lists are built in onCreate and rebuilt in onResume,
 * so favorites changed on another screen show up on return.
 */
public class FavoriteCuisines extends Activity {

	/**
	 * These indexes are column positions in the cursor from getFavorite, so they must follow that
	 * query's column order.
	 */
	private static final int KRECIPE_ID = 0; // The index of the recipe in the
												// array
	private static final int KRECIPE_NAME = 1; // The index of the recipe name
												// in the array
	private static final int KRECIPE_MAININGREDIENTID = 2; // The index of the
															// main ingredientid
															// in the array
	private static final int KRECIPE_STATEID = 3; // The index of the state id
													// in the array
	private static final int KRECIPE_CATEGORY = 4; // The index of the category
													// in the array
	private ArrayList<String> db_results_RecipeName; // stores name of a recipe
	private ArrayList<String> db_Result_category; // stores category of a recipe
	private ArrayList<String> db_resultImgLeft; // stores dynamic left image
												// path of the recipe
	private ArrayList<String> db_resultImgRight; // stores dynamic right image
													// path of the recipe
	private ArrayList<String> fcategory; // stores category of the recipe veg or
											// non-veg
	private String category;
	private ImageButton imgBtnBack; // back button of the header
	RelativeLayout rlunderlist;
	private ImageButton imgBtnHome, imgBtnReg;
	private ErrorLog serverComm = new ErrorLog();
	ListView favorite_list; // view to show list of organised menu
	
	AssetManager assetManager;
	Bitmap bmImg_Icon; // bitmap image of the left or icon images
	Bitmap bmImg_State; // bitmap image of the right or state images

	TextView text_heading, regionalSearch_txtNoRecipeFound;

	private String VegOrNonveg; // stores the decision of veg or non-veg dishes
								// to be shown
	private String BitmapLeft_add; // stores the address of the icon image which
									// is to be set in the Bitmap
	private String BitmapRight_add; // stores the address of the image of state
									// in the stateId from the db

	// fields used in the menu layout that comes from an selected option of an
	// Item Organized Menu
	private String menu_strTitle; // describe the title to be shown in the layout
									// of an selected option on the
									// IngredientMenu and/ or TypeOfCuisinesMenu
	private String menu_strStateId; // set the stateId to be shown in the layout
									// of an selected option on the
									// IngredientMenu and/ or TypeOfCuisinesMenu

	// fields used in the process to obtain the Recipe name and the file
	// addresses from the result list
	private String[] menuDB_results; // results from the database before
										// getBitMap is done to the left and the
										// right pictures
	private String menu_strBackgroundColor; // strings containing the
											// recommendation for the
											// colour of the background
											// according to veg or non-veg
	Cursor cursor;
	int nonveg_count=0,veg_count=0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v("ad", "displayed-----0------");
		// This must be called before setContentView, or the window feature request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_favorite);

		rlunderlist=(RelativeLayout) findViewById(R.id.rlunderlist);
		text_heading = (TextView) findViewById(R.id.text_heading);
		regionalSearch_txtNoRecipeFound = (TextView) findViewById(R.id.Regional_txtNoRecipeFound);

		imgBtnBack = (ImageButton) findViewById(R.id.backfromfavorite);
		favorite_list = (ListView) findViewById(R.id.favorite_list);
		
		// Each row fades in over 50 ms while sliding down from one own-height above over 300 ms.
		AnimationSet set = new AnimationSet(true);

		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(50);
		set.addAnimation(animation);

		animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
				0.0f);

		animation.setDuration(300);
		set.addAnimation(animation);

		// The delay is a fraction of the 300 ms set duration, so each row starts 90 ms after the
		// one before. The third row starts at 180 ms.
		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.3f);
		
		favorite_list.setLayoutAnimation(controller);
		
		imgBtnReg = (ImageButton) findViewById(R.id.regionafromfavorite);
		imgBtnHome = (ImageButton) findViewById(R.id.homefromfavorite);

		imgBtnBack.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();

			}
		});
		imgBtnReg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(FavoriteCuisines.this,
						FlavorofRegions.class);
				startActivity(i);
				finish();

			}
		});
		imgBtnHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(FavoriteCuisines.this,
						StartFlavor.class);
				
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);

			}
		});

		// arg2 indexes the parallel lists. They stay aligned because each cursor row appends
		// exactly once to each of them.
		favorite_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(FavoriteCuisines.this,
						RecipeDescription.class);
				// This carries "veg" or "nonveg" rather than the raw category column value.
				intent.putExtra("CategoryId", fcategory.get(arg2));
				intent.putExtra("CuisinesTitle",
						db_results_RecipeName.get(arg2));
				startActivity(intent);
			}
		});

		String favorite_query = "isFavorite = 'Y'";
		cursor = StartFlavor.dBAdaptor.getFavorite(favorite_query); // obtain
																	// the
																	// DB result
																	// of the
																	// recipes
																	// which are
																	// favorite
																	// counts
		startManagingCursor(cursor);
		// define/ re-initialize arraylists
		db_results_RecipeName = new ArrayList<String>();
		db_Result_category = new ArrayList<String>();
		db_resultImgLeft = new ArrayList<String>();
		db_resultImgRight = new ArrayList<String>();
		fcategory = new ArrayList<String>();
	

		// A null or empty result skips the loop and leaves every list empty.
		if (cursor != null && cursor.moveToFirst()) {

			// do the process till all recipes are counted and parameters are
			// recorded
			do {
				// find whether it is a veg or non-veg recipe and its image path
				// obtained as bitmap later
				
				if((cursor.getString(KRECIPE_CATEGORY)).equals("1"))
				{
					category="nonveg";
				}
				else
				{
					category="veg";
				}
				
				// Category "1" maps to nonveg and every other value to veg. Paths are built from
				// that word: a nonveg recipe with id 12 in state 3 gives nonveg/12.jpg and
				// state_img/state_3.png.
				fcategory.add(category);

				// Adding the name obtained from cursor to an arraylist to use
				// in the arrayAdapter for the ListView
				db_results_RecipeName.add(cursor
						.getString(KRECIPE_NAME));
				
				// declaring specific location of the image of recipe
				// with respect to veg or nonveg
				BitmapLeft_add = category+"/"+cursor.getString(KRECIPE_ID)+".jpg";
				
				// declaring specific location of the image of state
				BitmapRight_add = "state_img/state_"+cursor.getString(KRECIPE_STATEID)+".png";
				// Adding the substituting location of the image of recipe to an
				// arraylist to use in the LazyAdapter for the ListView
				db_resultImgLeft.add(BitmapLeft_add);
				
				
				// Adding the substituting location of the image of state to an
				// arraylist to use in the LazyAdapter for the ListView
				db_resultImgRight.add(BitmapRight_add);
				
				// The counts only recognise "1" and "2". Rows with any other value are counted in
				// neither.
				String back_category = cursor.getString(KRECIPE_CATEGORY);
				db_Result_category.add(back_category);
				if ((back_category).equals("1")) { // count number of major
					// category
					nonveg_count++;
				}
				if ((back_category).equals("2")) {
					veg_count++;
				}
				
			} while (cursor.moveToNext());
		}
		// Green is used only when every counted row is veg, and red only when every one is nonveg.
		// A mixed or empty list keeps the background already set.
		if (veg_count > 0 && nonveg_count == 0) // change the background
												// according the
												// veg/nonveg counts
		{
			rlunderlist.setBackgroundResource(R.drawable.green_background);
		}

		if (nonveg_count > 0 && veg_count == 0) // change the background
												// according the
												// veg/nonveg counts
		{			
			rlunderlist.setBackgroundResource(R.drawable.red_background);
		}
		
		// The heading shows the cursor row count. For example, 4 favorites gives "My Favorite
		// Cuisines (4)", and a count of 0 shows the no-recipe message instead.
		text_heading.setText("My Favorite Cuisines (" + cursor.getCount() + ")");
		if(cursor.getCount()==0)
			regionalSearch_txtNoRecipeFound.setVisibility(View.VISIBLE);
		else
			regionalSearch_txtNoRecipeFound.setVisibility(View.GONE);
			
		
		// onResume refills these same list objects rather than replacing them, then notifies this
		// adapter.
		LazyAdapter listAdapter = new LazyAdapter(this,
				db_results_RecipeName, db_resultImgLeft,
				db_resultImgRight, fcategory, "favorite");

		favorite_list.setAdapter(listAdapter);
	}

	/**
	 * This also runs straight after onCreate, so on first start the favorites are queried and the
	 * lists filled twice.
	 */
	protected void onResume() {
		super.onResume();
		// The previous result is released before it is replaced.
		if (cursor != null) {
			stopManagingCursor(cursor);
			cursor.close();
		}
		String favorite_query = "isFavorite = 'Y'";
		cursor = StartFlavor.dBAdaptor.getFavorite(favorite_query); // obtain
																	// the
																	// DB result
																	// of the
																	// recipes
																	// which are
																	// favorite
																	// counts
		startManagingCursor(cursor);
		// define/ re-initialize arraylists
		db_results_RecipeName.clear();
		// The lists must be emptied before refilling, or every row would appear once more on each
		// resume.
		db_Result_category.clear();
		db_resultImgLeft.clear();
		db_resultImgRight.clear();
		fcategory.clear();
		// the counts are recomputed from the fresh result
		nonveg_count = 0;
		veg_count = 0;
	

		if (cursor != null && cursor.moveToFirst()) {

			// do the process till all recipes are counted and parameters are
			// recorded
			do {
				// find whether it is a veg or non-veg recipe and its image path
				// obtained as bitmap later
				
				if((cursor.getString(KRECIPE_CATEGORY)).equals("1"))
				{
				category="nonveg";
				}
				else
				{
				category="veg";
				}
				fcategory.add(category);

				// Adding the name obtained from cursor to an arraylist to use
				// in the arrayAdapter for the ListView
				db_results_RecipeName.add(cursor
						.getString(KRECIPE_NAME));
				
				// declaring specific location of the image of recipe
				// with respect to veg or nonveg
				BitmapLeft_add = category+"/"+cursor.getString(KRECIPE_ID)+".jpg";
				
				// declaring specific location of the image of state
				BitmapRight_add = "state_img/state_"+cursor.getString(KRECIPE_STATEID)+".png";
				
				// Adding the substituting location of the image of recipe to an
				// arraylist to use in the LazyAdapter for the ListView
				db_resultImgLeft.add(BitmapLeft_add);
				
				
				// Adding the substituting location of the image of state to an
				// arraylist to use in the LazyAdapter for the ListView
				db_resultImgRight.add(BitmapRight_add);
				
				String back_category = cursor.getString(KRECIPE_CATEGORY);
				db_Result_category.add(back_category);
				if ((back_category).equals("1")) { // count number of major
					// category
					nonveg_count++;
				}
				if ((back_category).equals("2")) {
					veg_count++;
				}
				
			} while (cursor.moveToNext());
		}
		// This is the same rule as in onCreate. Nothing resets the background, so after favorites
		// become mixed or empty the previous colour stays.
		if (veg_count > 0 && nonveg_count == 0) // change the background
												// according the
												// veg/nonveg counts
		{
			rlunderlist.setBackgroundResource(R.drawable.green_background);
		}

		if (nonveg_count > 0 && veg_count == 0) // change the background
												// according the
												// veg/nonveg counts
		{			
			rlunderlist.setBackgroundResource(R.drawable.red_background);
		}
		
		text_heading.setText("My Favorite Cuisines (" + cursor.getCount() + ")");
		if(cursor.getCount()==0)
			regionalSearch_txtNoRecipeFound.setVisibility(View.VISIBLE);
		else
			regionalSearch_txtNoRecipeFound.setVisibility(View.GONE);
		
		((BaseAdapter)favorite_list.getAdapter()).notifyDataSetChanged();
		
	}
	

	
}
