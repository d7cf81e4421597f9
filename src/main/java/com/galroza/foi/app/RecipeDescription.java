/*
 * Shows one recipe, looked up by the title passed in the launching intent, through the shared
 * database adapter that StartFlavor opens. onCreate reads the extras, picks the veg or non-veg
 * theme, calls recipeData() to fill the title, ingredient and method texts, the favourite flag and
 * the asset image, and only then binds those values to the views. Button handlers then act on
 * those fields: they toggle the favourite state in the database, read a section aloud with
 * text-to-speech, change the text size, or open the rating, regions, home and Twitter screens.
 * onDestroy releases the speech engine.
 */
package com.galroza.foi.app;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galroza.foi.util.ErrorLog;
import com.galroza.twitter.MainActivity;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;

/**
 * Implements OnInitListener so the speech engine can report readiness to onInit, and
 * OnTouchListener so onTouch can receive touches on the regional-flavours table.
 */
public class RecipeDescription extends Activity implements OnInitListener, OnTouchListener {


	private Button imgBtnBack;
	private Button imgBtnHome;
	private Button imgRegional;
	private TextView Recipe_txtTitle;
	private TextView Recipe_txtGradient;
	private TextView Recipe_txtDes;
	private Button twitterBtn;
	private Button Recipe_btnRateRecipe;
	private String recipe_strTitle;
	private StringBuffer recipe_strGradients;
	private StringBuffer recipe_strMethod;
	private ImageButton voice_grad;
	private ImageButton voice_method;
	private String recipe_isFavorite;

	private AssetManager recipe_assetManager;
	private Bitmap recipe_Bitmap;

	// Color for Recipe Rating
	private String rating_strRecipeType;

	private String recipe_Title;

	private String VegOrNonveg;
	private String category;
	private String recipe_strRecipeId;

	private Button recipe_btnZoomIn;
	private Button recipe_btnZoomOut;
	private ImageView imgRecipe;

	float recipe_currentTextSize;
	/**
	 * Text size for both body texts, starting at 12. The zoom handlers keep it between 12 and 37.
	 */
	float txtSize = 12;

	private boolean isSpeakIngrd = false;
	private boolean isSpeakMethod = false;
	private TextToSpeech mTts;

	// Set Favorite
	private Button Recipe_btnAddToFavorite;
	/**
	 * Mirrors the isFavorite column for the shown recipe, so each click on the favourite button
	 * flips it.
	 */
	private static boolean SET_FAVORITES = false;
	private String state_Id;

	/**
	 * Receives the stack trace of any failure inside recipeData().
	 */
	private ErrorLog serverComm=new ErrorLog();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.recipe);

		Animation anim = AnimationUtils.loadAnimation(this,
				R.anim.push_up_in);
		anim.reset();
		RelativeLayout ll = (RelativeLayout) findViewById(R.id.Recipe_baseLayout);
		ll.startAnimation(anim);

		Bundle extras = getIntent().getExtras();
		// To display ad
		RelativeLayout Rlayout = (RelativeLayout) findViewById(R.id.Menu_rel_adview);
		// Builds a banner ad and adds it to the ad strip at the top of the layout.
		AdView adView = new AdView(this, AdSize.BANNER,
				"YOUR_AD_UNIT_ID");
		Rlayout.addView(adView);
		AdRequest request = new AdRequest();
		// Marks the request as a test request.
		request.setTesting(true);
		adView.loadAd(request);

		// get bundle data in cuisinerecipes
		if (extras != null) {

			// Only "CuisinesTitle" selects the recipe, and "CategoryId" selects the theme.
			// "StateId" is stored but not read again on this screen.
			VegOrNonveg = extras.getString("CategoryId");
			state_Id = extras.getString("StateId");
			recipe_Title = extras.getString("CuisinesTitle");
		}

		// setting the background layout according to veg and non veg recipe
		final RelativeLayout l = (RelativeLayout) findViewById(R.id.Recipe_baseLayout);

		// Any value other than "nonveg", "veg" included, gets the green background and the "veg"
		// category. category must be set before recipeData() runs, because it names the image
		// folder.
		if (VegOrNonveg.equals("nonveg")) {

			l.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.red_background));
			rating_strRecipeType = "red";
			category = "nonveg";

		} else {
			l.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.green_background));
			category="veg";
			rating_strRecipeType = "green";
		}

		// fetch the data from database Recipe Screen
		recipeData();

		// Registers this activity as the table's touch listener, so onTouch receives its touches.
		tableLayout = (TableLayout) findViewById(R.id.RegFlavors_table);
		tableLayout.setOnTouchListener(this);
		Recipe_txtTitle = (TextView) findViewById(R.id.Recipe_txtTitle);
		Recipe_txtTitle.setText(recipe_strTitle);

		Recipe_txtGradient = (TextView) findViewById(R.id.Recipe_txtGradient);
		Recipe_txtGradient.setText(recipe_strGradients);

		Recipe_txtDes = (TextView) findViewById(R.id.Recipe_txtMethod);
		Recipe_txtDes.setText(recipe_strMethod);

		Recipe_txtGradient.setTextSize(txtSize);
		Recipe_txtDes.setTextSize(txtSize);

		// loading image view for recipe; there is none when no row or image was found
		Bitmap btm = recipe_Bitmap == null ? null : LazyAdapter.getRoundedCornerBitmap(recipe_Bitmap);
		imgRecipe = (ImageView) findViewById(R.id.Recipe_imgViewRecipe);
		// A null bitmap leaves the image view empty.
		imgRecipe.setImageBitmap(btm);

		// onInit is called back later, once the engine is ready. A rate of 0.2 is one fifth of the
		// normal rate of 1.0.
		mTts = new TextToSpeech(this, this);
		mTts.setSpeechRate(0.2f);

		// find the buttons of the screen
		imgBtnBack = (Button) findViewById(R.id.Recipe_btnBack);
		imgRegional = (Button) findViewById(R.id.Recipe_btnReginalFlavours);
		imgBtnHome = (Button) findViewById(R.id.Recipe_btnHome);
		recipe_btnZoomIn = (Button) findViewById(R.id.Recipe_btnZoomIn);
		recipe_btnZoomOut = (Button) findViewById(R.id.Recipe_btnZoomOut);
		Recipe_btnRateRecipe = (Button) findViewById(R.id.Recipe_btnRateRecipe);
		twitterBtn=(Button)findViewById(R.id.twitterBtn);
		Recipe_btnAddToFavorite = (Button) findViewById(R.id.Recipe_btnAddToFavorite);
		voice_grad = (ImageButton) findViewById(R.id.voice_grad);
		voice_method = (ImageButton) findViewById(R.id.voice_method);

		// Selecting if the recipe is favorite
		if ("Y".equals(recipe_isFavorite)) {

			// SET_FAVORITES is static, so it outlives this screen. A value other than "Y" or "N",
			// or none when no row was found, leaves it as the last recipe shown set it.
			Recipe_btnAddToFavorite
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.remove_favorite));
			SET_FAVORITES = true;
		}
		if ("N".equals(recipe_isFavorite)) {

			Recipe_btnAddToFavorite
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.addtofavourite));
			SET_FAVORITES = false;
		}

		// Click to set as Favorite
		Recipe_btnAddToFavorite.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// When the recipe is a favourite, a click writes "N" and shows the add icon.
				// Otherwise it writes "Y" and shows the remove icon.
				if (SET_FAVORITES) {

					ContentValues values = new ContentValues();
					values.put("isFavorite", "N");
					// Doubling each quote keeps the title inside one SQL string literal. For
					// example, a title containing the quoted word "Hot" is matched as ""Hot"".
					StartFlavor.dBAdaptor.setFavrites("recipeName = \""
							+ String.valueOf(recipe_Title).replace("\"", "\"\"") + "\"", values);

					SET_FAVORITES = false;

					Recipe_btnAddToFavorite
							.setBackgroundDrawable(getResources().getDrawable(
									R.drawable.addtofavourite));

				} else {

					ContentValues values = new ContentValues();
					values.put("isFavorite", "Y");
					StartFlavor.dBAdaptor.setFavrites("recipeName = \""
							+ String.valueOf(recipe_Title).replace("\"", "\"\"") + "\"", values);

					Log.v("---Recipe--", "---Back to recipe--");

					SET_FAVORITES = true;
					Recipe_btnAddToFavorite
							.setBackgroundDrawable(getResources().getDrawable(
									R.drawable.remove_favorite));
				}

			}
		});

		// --------------------------------------------speak Gradient----------------------------------------------------------
		voice_grad.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The first click starts reading and shows the off icon. The next click stops the
				// engine and restores the on icon.
				if (!isSpeakIngrd) {

					voice_grad.setBackgroundResource(R.drawable.offspeak);

					speakRecepie(recipe_strGradients);
					isSpeakIngrd = true;
				} else {
					// stop() cuts off whatever the engine is saying, including the method text if
					// that was started later.
					mTts.stop();
					voice_grad.setBackgroundResource(R.drawable.onspeak);
					isSpeakIngrd = false;

				}
			}
		});

		// --------------------------------------------speak Method----------------------------------------------------------
		voice_method.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!isSpeakMethod) {

					voice_method.setBackgroundResource(R.drawable.offspeak);
					speakRecepie(recipe_strMethod);
					isSpeakMethod = true;
				} else {
					mTts.stop();
					voice_method.setBackgroundResource(R.drawable.onspeak);
					isSpeakMethod=false;
					
				}
			}
		});

		twitterBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				displayTwitterApplication();
				
			}
		});
		
		// --------------------------------------------click to go back to the previous screen--------------------------------------------------------
		imgBtnBack.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});

		imgRegional.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(RecipeDescription.this,
						FlavorofRegions.class);
				startActivity(intent);
				// This screen is closed so that it is not left behind the regions screen.
				finish();
			}
		});

		imgBtnHome.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(RecipeDescription.this,
						StartFlavor.class);
				// CLEAR_TOP removes the activities above an existing StartFlavor instance in the
				// task, so the user returns to that home screen.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});

		// ------------------------------------------click to zoom in-------------------------------------------------------------
		recipe_btnZoomIn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				recipe_currentTextSize = txtSize;

				// Only sizes up to 36 grow. For example, 36 becomes 37, and a click at 37 does
				// nothing, which makes 37 the maximum.
				if (recipe_currentTextSize > 36) {

					// already at the largest size

				} else {

					txtSize = txtSize + 1;
					Recipe_txtGradient.setTextSize(txtSize);
					Recipe_txtDes.setTextSize(txtSize);
				}

			}
		});

		// --------------------------------------zoom out-------------------------------------------------------
		recipe_btnZoomOut.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				recipe_currentTextSize = txtSize;

				// A click at 12 does nothing. At 13, the size drops back to 12.
				if (recipe_currentTextSize <= 12) {

					// already at the smallest size

				} else {

					recipe_currentTextSize = recipe_currentTextSize - 1;
					txtSize = txtSize - 1;
					Recipe_txtGradient.setTextSize(txtSize);
					Recipe_txtDes.setTextSize(txtSize);

				}
			}

		});

		Recipe_btnRateRecipe.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent recipe_intent = new Intent(v.getContext(), Rating.class);

				// Passes "red" or "green" so the rating screen can match the theme, together with
				// the recipe id, which is null when no row was found.
				recipe_intent.putExtra("Background", rating_strRecipeType);
				recipe_intent.putExtra("RecipeId", recipe_strRecipeId);

				startActivity(recipe_intent);

			}
		});

		// color the section headings ("Ingredients :" and "Method :")
		GradtoSpan = new SpannableString(Recipe_txtGradient.getText().toString());
		// 13 is the length of "Ingredients :" and 8 is the length of "Method :". These must match
		// the prefixes built in recipeData(), or the colour covers the wrong characters. The texts
		// are empty when no row was found.
		GradtoSpan.setSpan(new ForegroundColorSpan(0xff010181), 0,Math.min(13, GradtoSpan.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		Recipe_txtGradient.setText(GradtoSpan);

		DestoSpan = new SpannableString(Recipe_txtDes.getText().toString());
		DestoSpan.setSpan(new ForegroundColorSpan(0xff010181), 0,Math.min(8, DestoSpan.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		Recipe_txtDes.setText(DestoSpan);
		
	}
	
	/**
	 * Column positions that recipeData() reads from each row of the recipe cursor. They assume the
	 * cursor returns its columns in this order.
	 */
	private static final int KRECIPE_ID=0;
	private static final int KRECIPE_NAME=1;
	private static final int KRECIPE_INGREDIENTS=2;
	private static final int KRECIPE_PROCEDURE=3;
	private static final int KRECIPE_ISFAVORITE=4;
	private Cursor recipe_cursor;
	private Spannable GradtoSpan;
	private Spannable DestoSpan;
	TableLayout tableLayout;
	LazyAdapter lazy=new LazyAdapter();

	// fetch data for recipe from database
	public void recipeData() {
		
		
		try{
			recipe_assetManager = getAssets();

			// The title is quoted as in the favourite handler. String.valueOf turns a missing
			// title into the text "null", which matches no recipe.
			recipe_cursor = StartFlavor.dBAdaptor.getRecipe("recipeName = \""+String.valueOf(recipe_Title).replace("\"", "\"\"")+"\"");

			// Hands the cursor's lifecycle to the activity, which deactivates and requeries it
			// along with the screen.
			startManagingCursor(recipe_cursor);
			// Each row overwrites the fields, so when several rows share the title, the last one
			// is shown.
			if (recipe_cursor != null && recipe_cursor.moveToFirst()) {
				do {
					
					recipe_strTitle = recipe_cursor.getString(KRECIPE_NAME);
					recipe_isFavorite=recipe_cursor.getString(KRECIPE_ISFAVORITE);
					
					 byte[] dataIngredients = recipe_cursor.getBlob(KRECIPE_INGREDIENTS);
					 byte[] dataProcedure = recipe_cursor.getBlob(KRECIPE_PROCEDURE);
					 // The blobs are decoded with the platform's default charset.
					 String ingredients=new String(dataIngredients);
					 String procedure=new String(dataProcedure);	
					 recipe_strGradients = new StringBuffer("Ingredients :");
					    recipe_strGradients.append("\n");
						// Carriage returns become spaces, while the "\n" in each line ending still
						// breaks lines. For example, "a\r\nb" becomes "a \nb".
						recipe_strGradients.append(ingredients.toString().replace('\r', ' '));
					
						recipe_strMethod = new StringBuffer("Method :");recipe_strMethod.append("\n");
						recipe_strMethod.append(procedure.toString().replace('\r',' '));
						 
							 try {
								recipe_strRecipeId=recipe_cursor.getString(KRECIPE_ID);
								
								// Images are looked up per category and recipe id. For example, id
								// 17 in the veg category opens veg/17.jpg.
								InputStream image = recipe_assetManager
										.open(category+"/"
												+ recipe_strRecipeId
												+ ".jpg");
								recipe_Bitmap = BitmapFactory.decodeStream(image);
								image.close();
							} catch (IOException e) {
								
								// When the image cannot be opened, recipe_Bitmap keeps its earlier
								// value, which is null for the first row.
								e.printStackTrace();
							}
							 
				} while (recipe_cursor.moveToNext());

		    }
		}catch(Throwable e){
			// Any failure ends the loop. Fields set before the failure keep their values, and the
			// stack trace is sent through ErrorLog instead of crashing onCreate.
			StringWriter errorLog=new StringWriter();
			e.printStackTrace(new PrintWriter(errorLog));
			
			serverComm.sendErrorLog(errorLog.toString());
		}

	}

	// Text to Voice conversion

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {

			// Only the result of the first setLanguage call is checked for missing or unsupported
			// English data.
			int result = mTts.setLanguage(Locale.ENGLISH);
			mTts.setLanguage(Locale.ENGLISH);

			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				Toast.makeText(this, "English Language support unavailable!",
						Toast.LENGTH_LONG).show();
			}
		} else {
			Log.e("else part", "Could not initialize TextToSpeech.");

		}

	}

	private void speakRecepie(StringBuffer txtTobeSpoken) {
		try {
			// QUEUE_FLUSH drops anything already queued or playing. A null buffer, meaning no
			// recipe row was found, raises an exception that is caught here and printed.
			mTts.speak(txtTobeSpoken.toString(), TextToSpeech.QUEUE_FLUSH, null);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void displayTwitterApplication() {

		try {

			Intent i = new Intent(RecipeDescription.this, MainActivity.class);
			startActivity(i);

		} catch (Exception e) {

			e.printStackTrace();
		}

	}
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	int mode = NONE;

	float oldDist = 1f;
		
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Records the gradient text's size in pixels and returns true, which consumes the touch so
		// the table passes it on no further.
		size=Recipe_txtGradient.getTextSize();
		return true;
	}
	float size;
	@Override
	protected void onDestroy() {
		
		// The engine is stopped and shut down before super.onDestroy() so its resources are
		// released with this screen.
		if (mTts != null) {
			mTts.stop();
			mTts.shutdown();

		}

		super.onDestroy();
		
	}

}
