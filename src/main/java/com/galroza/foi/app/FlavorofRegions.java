package com.galroza.foi.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galroza.foi.util.Data;
import com.galroza.foi.util.ErrorLog;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Shows a grid of nine regional cuisines with recipe counts. A promotional dialog opens over it
 * every time the activity is created.
 */
public class FlavorofRegions extends Activity implements View.OnClickListener {

	private ErrorLog serverComm = new ErrorLog();
	Cursor regFlavors_cursor;
	private GridView gridview;
	private ImageButton imgSearchbtn;

	// array to hold the ID's of the images to use in the adapter
	private Integer[] mThumbIds = { R.drawable.state_1, R.drawable.state_7,
			R.drawable.state_3, R.drawable.state_4, R.drawable.state_6,
			R.drawable.state_5, R.drawable.state_2, R.drawable.state_8,
			R.drawable.state_9 };

	// array to hold the text caption of the picture to use in the adapter,
	// filled with the recipe count of each state when the activity is built
	private String[] StateTxt = {
			"Bengali" + "(" + numberOfRecipesInStates(KBENGAL) + ")",
			"Marathi" + "(" + numberOfRecipesInStates(KMARASHTRA) + ")",
			"Gujrati" + "(" + numberOfRecipesInStates(KGUJRAT) + ")",
			"Kashmiri" + "(" + numberOfRecipesInStates(KKASHMIR) + ")",
			"Muglai" + "(" + numberOfRecipesInStates(KMUGLAI) + ")",
			"Kerali" + "(" + numberOfRecipesInStates(KKERALA) + ")",
			"Goa" + "(" + numberOfRecipesInStates(KGOA) + ")",
			"Punjabi" + "(" + numberOfRecipesInStates(KPUNJAB) + ")",
			"Rajasthani" + "(" + numberOfRecipesInStates(KRAJASTHAN) + ")" };

	// Static string array index of the states
	private static final String KBENGAL = "1";
	/**
	 * The StateTxt initializer above can use these constants even though they are declared later,
	 * because they are compile-time constants. Its counts are queried while the instance is being
	 * built, before onCreate runs.
	 */
	private static final String KMARASHTRA = "7";
	private static final String KGUJRAT = "3";
	private static final String KKASHMIR = "4";
	private static final String KMUGLAI = "6";
	private static final String KKERALA = "5";
	private static final String KGOA = "2";
	private static final String KPUNJAB = "8";
	private static final String KRAJASTHAN = "9";

	private static final String GooglePlayStorePackageName = "com.google.market";
	private boolean googlePlayStoreInstalled = false;
	private PackageManager packageManager;

	// Dialog shown over the main screen
	private Dialog mDialog;

	// Declaring child view elements of dialog screen
	private ImageButton crossButton;
	private TextView topHeader;
	private TextView forTv;
	private TextView mobileGame;
	private TextView dwnldipath;
	private Button googlePlayBtn;
	private Button appStoreBtn;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v("---RegionalFlavours", "--within onCreate");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.reginal_flavorsnew);

		gridview = (GridView) findViewById(R.id.gridview);
		imgSearchbtn = (ImageButton) findViewById(R.id.RegFlavors_imgBtnSearch);

		// Instance of ImageAdapter Class
		gridview.setAdapter(new ImageAdapter(this, mThumbIds, StateTxt));

		/**
		 * On Click event for Single Gridview Item
		 * */
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// position indexes the Data arrays directly. Those arrays must follow the same order
			// as mThumbIds and StateTxt, or a tile opens another state.
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				Intent flavorCuisineIntent_objIntent = new Intent(
						FlavorofRegions.this, FlavorCuisines.class);
				flavorCuisineIntent_objIntent.putExtra("CuisinesTitle",
						Data.STATE_NAME[position]);
				flavorCuisineIntent_objIntent.putExtra("StateId",
						Data.STATE_IdArr[position]);
				startActivity(flavorCuisineIntent_objIntent);

			}
		});

		/**
		 * On Click event for Search Button of this screen
		 * */
		imgSearchbtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// This static counter is reset each time the search screen is opened from here.
				RegionalSearchMenu.searchCounter = 0;
				Intent SearchFlavors_intent_objIntent = new Intent(
						FlavorofRegions.this, RegionalSearchMenu.class);
				startActivity(SearchFlavors_intent_objIntent);
			}
		});

		// The dialog is built and shown on every onCreate, so it returns whenever the activity is
		// recreated.
		mDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Set dialog_screen as its layout
		mDialog.setContentView(R.layout.dialog_screen);
		mDialog.show();

		// Finding the view elements by their respective IDs
		crossButton = (ImageButton) mDialog.findViewById(R.id.crossButton);
		topHeader = (TextView) mDialog.findViewById(R.id.topHeader);
		forTv = (TextView) mDialog.findViewById(R.id.forTv);
		mobileGame = (TextView) mDialog.findViewById(R.id.mobileGame);
		dwnldipath = (TextView) mDialog.findViewById(R.id.dwnldipath);
		googlePlayBtn = (Button) mDialog.findViewById(R.id.googlePlayBtn);
		appStoreBtn = (Button) mDialog.findViewById(R.id.appStoreBtn);

		// Setting the OnClickListener to all the view elements of the dialog
		crossButton.setOnClickListener(this);
		googlePlayBtn.setOnClickListener(this);
		appStoreBtn.setOnClickListener(this);

		// This must follow the lookups above, since it sets fonts on those dialog views.
		setTypeFace();
	}

	/**
	 * Font for texts with Diferent styles used in popup dialog screen
	 * */
	private void setTypeFace() {
		Typeface tf1 = Typeface.createFromAsset(getAssets(),
				"fonts/Chunkfive.ttf");
		topHeader.setTypeface(tf1, Typeface.NORMAL);

		Typeface tf2 = Typeface.createFromAsset(getAssets(),
				"fonts/angelina_0.TTF");
		forTv.setTypeface(tf2, Typeface.NORMAL);

		Typeface tf3 = Typeface.createFromAsset(getAssets(),
				"fonts/Aller_Bd.ttf");
		mobileGame.setTypeface(tf3, Typeface.NORMAL);

		Typeface tf4 = Typeface.createFromAsset(getAssets(),
				"fonts/tt0320m_.ttf");
		dwnldipath.setTypeface(tf4, Typeface.NORMAL);
	}

	/**
	 * Returns the row count as text, so 12 matching rows give "12" and the caption "Bengali(12)".
	 * On any Throwable the stack trace goes to ErrorLog and "" is returned, giving a caption like
	 * "Bengali()".
	 */
	public String numberOfRecipesInStates(String state) {
		try {

			regFlavors_cursor = StartFlavor.dBAdaptor
					.getTotalNumberOfRecipe("stateId = " + state); // List the
																	// total
																	// number of
																	// recipes
																	// in the
																	// "state"
																	// parameter.

			startManagingCursor(regFlavors_cursor);

			return ("" + regFlavors_cursor.getCount());

		} catch (Throwable e) {
			StringWriter errorLog = new StringWriter();
			e.printStackTrace(new PrintWriter(errorLog));
			serverComm.sendErrorLog(errorLog.toString());
			return "";
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.crossButton:

			// Only the dialog closes; the grid underneath stays as it is.
			mDialog.dismiss(); // dismiss-ing the dialog screen to return back
								// to Main Screen
			break;
		case R.id.googlePlayBtn:

			try {
				// The store app's own link scheme is tried first. If no activity handles it, the
				// same page opens as a web link.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=com.galroza.badam_sati")));

			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=com.galroza.badam_sati")));
			}
			break;
		case R.id.appStoreBtn:

			try {
				// If nothing can open this link, the failure is only printed and the dialog stays
				// open.
				String appID = "https://itunes.apple.com/in/app/badam-satti-7-of-hearts/id673112586?mt=8";
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(appID));
				startActivity(intent);
			} catch (ActivityNotFoundException anfe) {
				anfe.printStackTrace();
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The promotional dialog is closed with the activity, so its window does not leak.
		mDialog.dismiss();
		super.onDestroy();
	}

}
