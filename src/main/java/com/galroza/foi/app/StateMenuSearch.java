/*
 * Shows a list of recipes for one state and category, or the favorites of one category, and lets
 * the user narrow it with a keyword search. onCreate runs searchMethod when started with an
 * ACTION_SEARCH intent, or queries the recipes directly when started with a Background extra. Both
 * paths fill search_cursor, db_results and an EfficientAdapter. The search controls pack the
 * current background, title, state and category into appDataBundle and pass it to startSearch, so
 * a search intent that reaches this activity carries them back in SearchManager.APP_DATA. A list
 * tap opens RecipeDescription with the name stored in db_results, and onStop finishes the screen
 * when it stops for any other reason.
 */
package com.galroza.foi.app;

import android.app.ListActivity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.galroza.foi.util.ErrorLog;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

public class StateMenuSearch extends ListActivity  {

	/**
	 * Static, so the count survives across instances in the process: only an onCreate that finds
	 * it at 0 opens the search dialog by itself.
	 */
	static int searchCounter = 0;
	 static boolean isSearched=false;
	
	/**
	 * Column indexes read from the recipe cursors returned by getList and getSearchResult; they
	 * must match those queries' column order.
	 */
	private static final int KRECIPE_ID = 0;
	private static final int KRECIPE_NAME = 1;
	private static final int KRECIPE_MAININGREDIENTID = 2;
	private static final int KRECIPE_STATEID = 3;

	/**
	 * Column of the ingredient name in the cursor returned by getIngrediantName.
	 */
	private static final int KINGREDIENT_NAME = 1;
	/**
	 * Set by a list tap and cleared by the next onStop, so that one stop keeps the activity alive
	 * for the return from the recipe screen.
	 */
	boolean isListClicked=false;
	
	String menu_strBackgroundColor, menu_strTitle, menu_strCategoryId,menu_strStateId;


	/**
	 * Static and written by each EfficientAdapter constructor as "nonveg" or "veg";
	 * onListItemClick sends it as the CategoryId extra.
	 */
	static String category;

	String selectedRecipeName;


	String menu_strSearchIngrediantId = "";
	
	Intent menu_intent = null;
	Cursor search_cursor;
	private LinearLayout Menu_llayBtns;
	TextView menu_txtTitle, menu_txtNoRecipeFound;
	Button menu_btnRegionalFlavours, menu_btnBack, menu_btnHome;

	ImageButton  menu_imgBtnSearch;
	/**
	 * App data handed to startSearch; rebuilt before every search request so it holds the screen's
	 * current state.
	 */
	Bundle appDataBundle;
	
	/**
	 * Recipe names in cursor order, so an index equals a list position.
	 */
	ArrayList db_results;
	EfficientAdapter efficientAdapter;
	private ErrorLog serverComm = new ErrorLog();

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		
		try {

			
			Intent intent = getIntent();
			String action = intent.getAction();
			// A search intent runs the query before the layout is set; the title block further
			// down then reads the cursor that searchMethod left behind.
			if (Intent.ACTION_SEARCH.equals(action)) {
				searchMethod(intent);
			} else {
				Log.v("---Menu", "--no key entered------------");
			}

			setContentView(R.layout.menu);

			RelativeLayout Rlayout = (RelativeLayout) findViewById(R.id.Menu_rel_adview);
			AdView adView = new AdView(this, AdSize.BANNER,
					"YOUR_ADMOB_PUBLISHER_ID");

			Rlayout.addView(adView);
			AdRequest request = new AdRequest();
			// Marks the banner ad request as a test request.
			request.setTesting(true);
			adView.loadAd(request);

			RelativeLayout l = (RelativeLayout) findViewById(R.id.Menu_baseLayout);

			Bundle extras = getIntent().getExtras();

			// Without extras nothing is queried and no adapter is set; only the buttons below are
			// wired.
			if (extras != null) {
				// getting background color
				menu_strBackgroundColor = extras.getString("Background");

				// No Background extra means the screen was reached through search, so its state
				// comes from the SearchManager.APP_DATA bundle that onSearchRequested attached.
				if (menu_strBackgroundColor == null) {
					
					
					Bundle appData = intent.getBundleExtra(SearchManager.APP_DATA);
					if (appData != null) {
						menu_strBackgroundColor = appData.getString("Background");
						menu_strCategoryId = appData.getString("CategoryId");
						menu_strTitle = appData.getString("CuisinesTitle");
						
						// The favorites list spans all states, so only the other lists carry a
						// StateId.
						if(!menu_strTitle.equals("My Favorites")){
							menu_strStateId = appData.getString("StateId");
						}
						
						// Any background value other than "green" or "red" leaves the layout's own
						// background in place.
						if (menu_strBackgroundColor.equals("green")) {
							l.setBackgroundDrawable(getResources().getDrawable(
									R.drawable.green_background));
						}

						if (menu_strBackgroundColor.equals("red")) {
							l.setBackgroundDrawable(getResources().getDrawable(
									R.drawable.red_background));
						}
					} else {
						l.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.green_background));
					}

					// An empty query runs no query, so there is no cursor and nothing to list
					int count = search_cursor == null ? 0 : search_cursor.getCount();
					menu_txtTitle = (TextView) findViewById(R.id.Menu_txtTitle);
					// For example, title "My Favorites" with 3 matches shows "My Favorites(3)".
					menu_txtTitle.setText(menu_strTitle + "("
							+ count + ")");
					
					menu_txtNoRecipeFound = (TextView) findViewById(R.id.Menu_txtNoRecipeFound);
					
					if(count==0){
						menu_txtNoRecipeFound.setVisibility(View.VISIBLE);
					}else{
						
						menu_txtNoRecipeFound.setVisibility(View.GONE);
					}
				} else {

					if (menu_strBackgroundColor.equals("green")) {
						l.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.green_background));
					}

					if (menu_strBackgroundColor.equals("red")) {
						l.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.red_background));
					}

					menu_strTitle = extras.getString("CuisinesTitle");
					// Favorites are filtered by category and the isFavorite flag only; other lists
					// are filtered by state and category. sqlInteger turns each id into a plain
					// integer before it is spliced into the SQL.
					if (menu_strTitle.equals("My Favorites")) {
						menu_strCategoryId = extras.getString("CategoryId");
						search_cursor = StartFlavor.dBAdaptor.getList("categoryId = "
								+ sqlInteger(menu_strCategoryId) + " and isFavorite = 'Y'");}
					else{
						menu_strStateId = extras.getString("StateId");
						menu_strCategoryId = extras.getString("CategoryId");
						search_cursor = StartFlavor.dBAdaptor.getList("stateId = "
								+ sqlInteger(menu_strStateId) + " and categoryId = "
								+ sqlInteger(menu_strCategoryId) );
					}
					
					
					
					// Hands the cursor to the activity, which deactivates it on stop and requeries
					// it on restart; onRestart depends on that to show current favorites.
					startManagingCursor(search_cursor);
					
					db_results = new ArrayList();

			        if (search_cursor != null && search_cursor.moveToFirst()) {
			            do {
			                // db_results follows cursor order so that a list position maps
			                // straight to its name in onListItemClick.
			                String name = search_cursor.getString(KRECIPE_NAME);

			                db_results.add(name);
			            } while (search_cursor.moveToNext());
			        }

					menu_txtTitle = (TextView) findViewById(R.id.Menu_txtTitle);
					
					menu_txtTitle.setText(menu_strTitle + "("
							+ search_cursor.getCount() + ")");

					// Assign adapter to ListView
					efficientAdapter = new EfficientAdapter(this,
							search_cursor, menu_strCategoryId);
					
					setListAdapter(efficientAdapter);
				}

			}
			menu_btnRegionalFlavours = (Button) findViewById(R.id.Menu_btnReginalFlavours);
			menu_btnHome = (Button) findViewById(R.id.Menu_btnHome);
			menu_btnBack = (Button) findViewById(R.id.Menu_btnBack);
			menu_imgBtnSearch = (ImageButton) findViewById(R.id.Menu_imgBtnSearch);
			menu_txtTitle = (TextView) findViewById(R.id.Menu_txtTitle);
			// Open the search dialog automatically on the first visit
			if(searchCounter==0){
				isSearched=true;
				appDataBundle = new Bundle();
				appDataBundle.putString("Background", menu_strBackgroundColor);
				appDataBundle.putString("CuisinesTitle", menu_strTitle);
				
				if (menu_strTitle.equals("My Favorites")) {
					appDataBundle.putString("CategoryId", menu_strCategoryId);
				}
				else{
					appDataBundle.putString("StateId", menu_strStateId);
					appDataBundle.putString("CategoryId", menu_strCategoryId);
				}
				
				onSearchRequested();
			}
			searchCounter++;
			
			TableLayout tbl = (TableLayout) findViewById(R.id.Menu_table);
			
			// Tapping the table, the title or the search icon each opens the search dialog with
			// the current app data.
			tbl.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					appDataBundle = new Bundle();
					appDataBundle.putString("Background", menu_strBackgroundColor);
					appDataBundle.putString("CuisinesTitle", menu_strTitle);
					
					if (menu_strTitle.equals("My Favorites")) {
						appDataBundle.putString("CategoryId", menu_strCategoryId);
					}
					else{
						appDataBundle.putString("StateId", menu_strStateId);
						appDataBundle.putString("CategoryId", menu_strCategoryId);
					}
					
					onSearchRequested();

					
				}
				
			});
			
			
			menu_txtTitle.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					
					appDataBundle = new Bundle();
					appDataBundle.putString("Background", menu_strBackgroundColor);
					appDataBundle.putString("CuisinesTitle", menu_strTitle);
					
					if (menu_strTitle.equals("My Favorites")) {
						appDataBundle.putString("CategoryId", menu_strCategoryId);
					}
					else{
						appDataBundle.putString("StateId", menu_strStateId);
						appDataBundle.putString("CategoryId", menu_strCategoryId);
					}
					
					onSearchRequested();

					
				}
				
			});
			
			
			menu_imgBtnSearch.setOnClickListener(new OnClickListener() {

				@Override
				
				public void onClick(View v) {
					
					appDataBundle = new Bundle();
					appDataBundle.putString("Background", menu_strBackgroundColor);
					appDataBundle.putString("CuisinesTitle", menu_strTitle);
					
					if (menu_strTitle.equals("My Favorites")) {
						appDataBundle.putString("CategoryId", menu_strCategoryId);
					}
					else{
						appDataBundle.putString("StateId", menu_strStateId);
						appDataBundle.putString("CategoryId", menu_strCategoryId);
					}
					
					onSearchRequested();

					
				}
			});

			menu_btnRegionalFlavours.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
				    // Both this button and Home finish this screen after starting the next one, so
				    // it is not left in the back stack.
				    Intent intent = new Intent(StateMenuSearch.this, FlavorofRegions.class);
					startActivity(intent);
					finish();
				
				}
			});

			menu_btnHome.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					
				    Intent intent = new Intent(StateMenuSearch.this,	StartFlavor.class);
				    // FLAG_ACTIVITY_CLEAR_TOP brings an existing StartFlavor in the task to the
				    // front and clears the activities above it.
				    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				
				}
			});

			menu_btnBack.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});


		} catch (Throwable e) {

			// Any failure becomes a stack-trace string handed to serverComm.sendErrorLog; the
			// steps after the failing one are skipped and the screen stays as far as it was built.
			StringWriter errorLog = new StringWriter();
			e.printStackTrace(new PrintWriter(errorLog));

			serverComm.sendErrorLog(errorLog.toString());
			
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		
		
		try {
			// Only the favorites list is refreshed here. The managed cursor has been requeried as
			// part of the restart, so its count and rows are current. A null title throws and is
			// caught below.
			if(menu_strTitle.equals("My Favorites")){
				menu_txtTitle.setText(menu_strTitle + "("
						+ search_cursor.getCount() + ")");
				
				db_results = new ArrayList();

		        if (search_cursor != null && search_cursor.moveToFirst()) {
		            do {
		                String name = search_cursor.getString(KRECIPE_NAME);
		                db_results.add(name);
		            } while (search_cursor.moveToNext());
		        }
			}
		} catch (Throwable e) {

			StringWriter errorLog = new StringWriter();
			e.printStackTrace(new PrintWriter(errorLog));

			serverComm.sendErrorLog(errorLog.toString());
			
		}
		
	}

	@Override
	protected void onStop() {

		super.onStop();
		
try {
	// Leaving the screen other than through a list item closes it
	if(isListClicked){
		// Clearing the flag means the next stop, such as after returning from the recipe, finishes
		// the screen again.
		isListClicked = false;
	}else{
		
		finish();	
	}
	
		
	

			} catch (Throwable e) {

				StringWriter errorLog = new StringWriter();
				e.printStackTrace(new PrintWriter(errorLog));

				serverComm.sendErrorLog(errorLog.toString());
			}
		}

	public void searchMethod(Intent intent) {
		
		
		
		try {
			
			isSearched=false;
			// A null query throws at the equals check below and is caught, leaving the list as it
			// was.
			String query = intent.getStringExtra(SearchManager.QUERY);
			Bundle appData = intent.getBundleExtra(SearchManager.APP_DATA);

			// A missing APP_DATA bundle throws here and is caught the same way.
			menu_strBackgroundColor = appData.getString("Background");
			menu_strTitle = appData.getString("CuisinesTitle");
			
			if (menu_strTitle.equals("My Favorites")) {
				menu_strCategoryId = appData.getString("CategoryId");
			}
			else{
				menu_strStateId = appData.getString("StateId");
				menu_strCategoryId = appData.getString("CategoryId");
			}
			
			// An empty query runs nothing, so search_cursor and the adapter keep whatever they
			// held.
			if (!query.equals("")) {
				
				// Escape quotes so the keywords stay inside the SQL string literals
				query = query.replace("'", "''");
				
				String search_query, newkey = null, newkeys = "";
				// First pass: ingredients whose searchTags contain the keyword.
				search_cursor = StartFlavor.dBAdaptor
						.getIngrediantName("searchTags LIKE '%"
								+ query + "%'");
				
					startManagingCursor(search_cursor);

				
				if (search_cursor != null && search_cursor.moveToFirst()) {
					do {
						// The name of every matching ingredient is a further keyword for recipe names
						// and ingredient text.
						newkey = search_cursor.getString(KINGREDIENT_NAME);
						newkey = newkey.replace("'", "''");
						// For example, keyword "greens" matching an ingredient named "Spinach"
						// appends " OR recipeName LIKE '%Spinach%' OR recipeIngredients LIKE
						// '%Spinach%'", so a recipe that mentions only spinach still matches.
						newkeys += " OR recipeName LIKE '%" + newkey
								+ "%' OR recipeIngredients LIKE '%" + newkey + "%'";
						
					} while (search_cursor.moveToNext());
				}
				
				if(menu_strTitle.equals("My Favorites")){
				 // The OR group is wrapped in parentheses so the category filter, plus the
				 // favorite or state filter, applies to every alternative. Recipes also match when
				 // the tags of their main or second ingredient contain the keyword. Results are
				 // sorted by name.
				 search_query = "isFavorite = 'Y' AND categoryId = " + sqlInteger(menu_strCategoryId) + " AND (recipeName LIKE '%"
						+ query + "%'" + newkeys
						+ " OR recipeIngredients LIKE '%"
						+ query
						+ "%' OR mainIngrediantId in (select ingrediantId from mainIngredientMaster where searchTags LIKE '%" + query + "%') "
						+ " OR secondIngredientId in  (select ingrediantId from mainIngredientMaster where searchTags LIKE '%"
						+ query + "%')) order by recipeName asc"; }
				else{
					search_query = "stateId = " + sqlInteger(menu_strStateId) + " AND categoryId = " + sqlInteger(menu_strCategoryId) + " AND (recipeName LIKE '%"
							+ query + "%'" + newkeys
							+ " OR recipeIngredients LIKE '%"
							+ query
							+ "%' OR mainIngrediantId in (select ingrediantId from mainIngredientMaster where searchTags LIKE '%" + query + "%') "
							+ " OR secondIngredientId in  (select ingrediantId from mainIngredientMaster where searchTags LIKE '%"
							+ query + "%')) order by recipeName asc";
				}
				// search_cursor now points at recipes; the earlier ingredient cursor stays managed
				// by the activity.
				search_cursor = StartFlavor.dBAdaptor.getSearchResult(search_query);
				
				Log.v("---Menu", "--appData search_cursor"+ search_cursor.getCount());

				startManagingCursor(search_cursor);

				db_results = new ArrayList();

		        if (search_cursor != null && search_cursor.moveToFirst()) {
		            do {
		                String name = search_cursor.getString(KRECIPE_NAME);
		                db_results.add(name);
		            } while (search_cursor.moveToNext());
		        }

				// Assign adapter to ListView
				efficientAdapter = new EfficientAdapter(this,
						search_cursor, menu_strCategoryId);
				
				setListAdapter(efficientAdapter);
				
				

			}

		} catch (Throwable e) {

			StringWriter errorLog = new StringWriter();
			e.printStackTrace(new PrintWriter(errorLog));

			serverComm.sendErrorLog(errorLog.toString());
		}

	}

	@Override
	public boolean onSearchRequested() {

		Log.v("--secrhmenu", "--onSearchRequested--");
		try {
			// No initial query text and no preselection, the app data attached, and a local rather
			// than global search.
			startSearch(null, false, appDataBundle, false);
		} catch (Throwable e) {

			StringWriter errorLog = new StringWriter();
			e.printStackTrace(new PrintWriter(errorLog));

			serverComm.sendErrorLog(errorLog.toString());
		}
		// Returns true even when startSearch throws, so the framework treats the request as
		// handled.
		return true;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		try {
			isListClicked=true;
			
			// RecipeDescription receives the name, not the id, as CuisinesTitle; appending ""
			// turns the list element into a String.
			selectedRecipeName = db_results.get(position) + "";

			menu_intent = new Intent(StateMenuSearch.this, RecipeDescription.class);

			menu_intent.putExtra("Background", menu_strBackgroundColor);
			menu_intent.putExtra("CuisinesTitle", selectedRecipeName);
			// category holds "veg" or "nonveg" from the most recent adapter, not the numeric id,
			// and stays null until an adapter sets it.
			menu_intent.putExtra("CategoryId", category);
			
			
			if (menu_intent != null) {
				startActivity(menu_intent);

			}

		} catch (Throwable e) {

			StringWriter errorLog = new StringWriter();
			e.printStackTrace(new PrintWriter(errorLog));

			serverComm.sendErrorLog(errorLog.toString());
		}

	}

	private static String sqlInteger(String value) {
		// The parse round trip turns "07" into "7". Anything that is not a decimal integer within
		// long range, including null, throws NumberFormatException, which the caller's catch sends
		// to the error log, so no raw text reaches the SQL.
		return String.valueOf(Long.parseLong(value));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Cursor adapter for recipe rows: newView inflates a menu_item row, and bindView fills a new
	 * or recycled row from the cursor's current position.
	 */
	private class EfficientAdapter extends CursorAdapter {
		private Cursor mCursor;
		private Context mContext;
		private final LayoutInflater mInflater;
		Bitmap bmImg_Icon, bmImg_State;
		AssetManager assetManager;
		private EfficientAdapter(Context context, Cursor cursor, String categoryId) {

			// autoRequery true makes the adapter requery when the cursor's content changes.
			super(context, cursor, true);
			Log.v("---Menu", "--EfficientAdapter");
			mInflater = LayoutInflater.from(context);
			
			mContext = context;
			
			

			try {
				
				assetManager = getAssets();
				
				// Category id "1" selects "nonveg", and any other id selects "veg". A null id
				// throws here and leaves category at its previous value.
				if(categoryId.equals("1")){
					
					category="nonveg";
				}else{
					category="veg";
				}
				
			} catch (Throwable e) {

				StringWriter errorLog = new StringWriter();
				e.printStackTrace(new PrintWriter(errorLog));

				serverComm.sendErrorLog(errorLog.toString());
				
			}

		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {

			try {
				
				LinearLayout llay = (LinearLayout) view.findViewById(R.id.RowLnrLay);
				// Rows are recycled, so the background, text and icon are set again on every bind.
				if (category.equals("nonveg")) {
					llay.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_table_cell));
				}
				if (category.equals("veg")) {
					llay.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_table_cell));
				}
				
				
				
				// Set the title
				TextView t = (TextView) view.findViewById(R.id.menu_text);
				// The row text is the recipe name in column KRECIPE_NAME.
				t.setText(cursor.getString(KRECIPE_NAME));
				
				cursor.getString(KRECIPE_MAININGREDIENTID);
				
	            
	            try {
	                // The asset path is the category folder plus the recipe id, e.g.
	                // category "veg" and id 12 give "veg/12.jpg". A missing file shows no image.
	                InputStream image = assetManager.open(category+"/" + cursor.getString(KRECIPE_ID) + ".jpg");
	                bmImg_Icon = BitmapFactory.decodeStream(image);
	                image.close();
	                
	            }
	            catch(Exception e) {
	                bmImg_Icon = null;
	                e.printStackTrace();
	            }
				
	            ImageView imgView = (ImageView)view.findViewById(R.id.icon);
	            imgView.setImageBitmap(bmImg_Icon);
	            
	            // Only favorites rows show a state badge, because that list mixes states.
	            if (menu_strTitle.equals("My Favorites")) {
	            	String StateId = cursor.getString(KRECIPE_STATEID);
					
		            
		            try {
		                // The badge path comes from the state id; for example, state 5 gives
		                // "state_img/state_5.png".
		                InputStream image = assetManager.open("state_img/state_" + StateId + ".png");
		                bmImg_State = BitmapFactory.decodeStream(image);
		                image.close();
		                
		            }
		            catch(Exception e) {
		                e.printStackTrace();
		            }
					
		            ImageView imgView_state = (ImageView)view.findViewById(R.id.state_icon);
		            imgView_state.setImageBitmap(bmImg_State);
	            }
	            
				
			} catch (Throwable e) {

				StringWriter errorLog = new StringWriter();
				e.printStackTrace(new PrintWriter(errorLog));

				serverComm.sendErrorLog(errorLog.toString());
			}

			
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {

			// attachToRoot false lets the parent supply layout params while the list view adds the
			// row itself.
			final View view = mInflater.inflate(R.layout.menu_item, parent,
					false);
			
			
			return view;
		}
		
		
	}
	}
