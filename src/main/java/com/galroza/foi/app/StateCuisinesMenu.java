/*
 * Shows one state's recipes for a single veg or non-veg category as an animated list under a
 * banner ad. onCreate reads the launching intent's extras and queries StartFlavor.dBAdaptor with
 * them. It turns each result row into a name and an image path in two parallel lists that feed a
 * LazyAdapter. The fields it sets (category, state id, title, colour) are read later by the click
 * listeners, which open RecipeDescription, StartFlavor, FlavorofRegions or StateMenuSearch.
 * onSearchRequested reports any failure of the search dialog through ErrorLog instead of throwing.
 */
package com.galroza.foi.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galroza.foi.util.ErrorLog;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;

public class StateCuisinesMenu extends Activity {

	Cursor menu_cursor;
	Bitmap bmImg_State, bmImg_Icon;
	AssetManager assetManager;
	private String[] menuDB_results;
	private ArrayList<String> db_resultStr, db_resultImg;
	/**
	 * Column positions in the cursor returned by getList, read by index rather than by column
	 * name.
	 */
	private static final int KRECIPE_ID = 0;
	private static final int KRECIPE_NAME = 1;
	private static final int KRECIPE_MAININGREDIENTID = 2;
	private static final int KRECIPE_STATEID = 3;
	private ImageButton imgBtnBack, imgBtnHome, imgBtnReg, search_btn;
	private ListView listView;
	Bundle appDataBundle;
	private TextView txtCuisinesTitle;
	private String menu_strTitle, menu_strStateId, menu_strBackgroundColor;
	private String VegOrNonveg, category;
	private int Cuisines_Count;
	/**
	 * Used only by onSearchRequested to send stack traces of failed searches.
	 */
	private ErrorLog serverComm = new ErrorLog();

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.v("ad", "displayed-----0------");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.statemenu_list);

		RelativeLayout Rlayout = (RelativeLayout)this.findViewById(R.id.Menu_rel_adview);
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		Rlayout.addView(adView);
		AdRequest request = new AdRequest();
		request.setTesting(true);
		adView.loadAd(request);


		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			menu_strTitle = extras.getString("CuisinesTitle");
			menu_strStateId = extras.getString("StateId");
			VegOrNonveg = extras.getString("Type_Cuisines");
			Cuisines_Count = extras.getInt("Count_Cuisines");
		}

		RelativeLayout rlUnderList = (RelativeLayout) findViewById(R.id.rlunderlist);

		// Type_Cuisines "1" selects the non-veg folder and red styling; any other value gives veg
		// and green, so image paths and the search screen's background follow this choice.
		if (VegOrNonveg.equals("1")) {
			category = "nonveg";
			rlUnderList.setBackgroundResource(R.drawable.red_background);
			menu_strBackgroundColor = "red";
		} else {
			category = "veg";
			rlUnderList.setBackgroundResource(R.drawable.green_background);
			menu_strBackgroundColor = "green";
		}

		imgBtnBack = (ImageButton) findViewById(R.id.backfromlist);
		imgBtnReg = (ImageButton) findViewById(R.id.regionafromlist);
		imgBtnHome = (ImageButton) findViewById(R.id.homefromlist);
		search_btn = (ImageButton) findViewById(R.id.menu_imgBtnSearch);
		txtCuisinesTitle = (TextView) findViewById(R.id.text_menu);

		// The count comes from the caller's extra, not from the query below, so it can differ from
		// the number of rows shown.
		txtCuisinesTitle.setText(menu_strTitle + "(" + Cuisines_Count + ")");

		listView = (ListView) findViewById(R.id.menu_list);
		// Each row fades in over 50 ms while sliding down from one row-height above over 300 ms;
		// the controller staggers row starts by 0.3 of the animation's duration.
		AnimationSet set = new AnimationSet(true);
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(50);
		set.addAnimation(animation);

		animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, 
				Animation.RELATIVE_TO_SELF, 0.0f, 
				Animation.RELATIVE_TO_SELF, -1.0f, 
				Animation.RELATIVE_TO_SELF, 0.0f
		);
		animation.setDuration(300);
		set.addAnimation(animation);
		LayoutAnimationController controller = 
			new LayoutAnimationController(set, 0.3f); 
		listView.setLayoutAnimation(controller);

		listView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				try {
					Intent intent = new Intent(StateCuisinesMenu.this,
							RecipeDescription.class);

					intent.putExtra("CategoryId", category);
					intent.putExtra("StateId", menu_strStateId);
					// The clicked position indexes db_resultStr, which holds names in cursor
					// order, the same order the adapter shows, so the recipe name is passed as the
					// title.
					intent.putExtra("CuisinesTitle", db_resultStr.get(arg2));

					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Both ids must parse as numbers or Long.parseLong throws; for StateId "5" and
		// Type_Cuisines "1" the filter reads "stateId = 5 and categoryId = 1".
		menu_cursor = StartFlavor.dBAdaptor.getList("stateId = "
				+ Long.parseLong(menu_strStateId) + " and categoryId = "
				+ Long.parseLong(VegOrNonveg));
		// Hands the cursor's lifecycle to the activity, so it is deactivated and requeried along
		// with the activity.
		startManagingCursor(menu_cursor);

		db_resultStr = new ArrayList<String>();
		db_resultImg = new ArrayList<String>();
		String Bitmap_add = "";

		if (menu_cursor != null && menu_cursor.moveToFirst()) {
			do {
				db_resultStr.add(menu_cursor.getString(KRECIPE_NAME));
				menu_cursor.getString(KRECIPE_MAININGREDIENTID);
				// Image paths are built from the category folder and the recipe id, for example
				// "nonveg/12.jpg" for id 12 in the non-veg category.
				Bitmap_add = category + "/" + menu_cursor.getString(KRECIPE_ID)+ ".jpg";
				db_resultImg.add(Bitmap_add);
			} while (menu_cursor.moveToNext());
		}

		for (int i = 0; i < db_resultImg.size(); i++) {
			Log.v("Tester " + i, "" + db_resultStr.get(i));
		}
		Log.v("Tester1", "" + db_resultStr.size());
		Log.v("Tester2", "" + db_resultImg.size());

		LazyAdapter adapter = new LazyAdapter(this, db_resultStr, db_resultImg,
				db_resultImg, db_resultImg, "AllCuisines");

		listView.setAdapter(adapter);

		imgBtnBack.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				finish();
			}
		});

		imgBtnHome.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(StateCuisinesMenu.this,
						StartFlavor.class);
				// CLEAR_TOP drops activities above an existing StartFlavor in the task, returning
				// to it rather than stacking a new home screen.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);

				finish();

			}
		});

		imgBtnReg.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				Intent intent = new Intent(StateCuisinesMenu.this,
						FlavorofRegions.class);

				startActivity(intent);

				// Finishing here keeps this list off the back stack once the region screen is
				// open.
				finish();

			}
		});

		search_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The static counter is reset before each launch so every new search screen starts
				// from zero.
				StateMenuSearch.searchCounter = 0;

				Intent menu_intent = new Intent(StateCuisinesMenu.this,
						StateMenuSearch.class);
				menu_intent.putExtra("Background", menu_strBackgroundColor);
				menu_intent.putExtra("StateId", menu_strStateId);
				// Unlike the item click, this passes the raw numeric type code rather than the
				// "veg"/"nonveg" word.
				menu_intent.putExtra("CategoryId", VegOrNonveg);
				menu_intent.putExtra("CuisinesTitle", menu_strTitle);
				startActivity(menu_intent);
			}
		});

	}

	@Override
	public boolean onSearchRequested() {
		Log.v("--secrhmenu", "--onSearchRequested--");
		try {
			startSearch(null, false, appDataBundle, false);
		} catch (Throwable t) {
			Writer thrown = new StringWriter();
			t.printStackTrace(new PrintWriter(thrown));
			serverComm.sendErrorLog(thrown.toString());
		}
		// Returns true even when startSearch fails, so the search key is always treated as
		// handled.
		return true;
	}

}
