/*
 * Base class for the screen tests. Before each test it resets the shared static state: it clears
 * the search shadow's counters and the DBAdapter singleton, then opens the database again into
 * StartFlavor.dBAdaptor. The helpers read expected values straight from the app's database file
 * through a separate read-only connection. They start activities with the intents the app would
 * send and read texts, backgrounds and list rows back from the views. SearchDialog replaces the
 * search manager's startSearch so tests can check what the search dialog was asked for.
 */
package com.galroza.foi.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galroza.foi.util.DBAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSearchManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each test gets a fresh copy of the shipped database, opened the way StartFlavor opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestCase.SearchDialog.class)
public abstract class AppTestCase {

	protected Context context;

	@Before
	public void openDatabase() {
		context = RuntimeEnvironment.getApplication();
		// The shadow's fields are static and outlive a test, so they are zeroed here before any
		// activity can call startSearch.
		SearchDialog.requests = 0;
		SearchDialog.appData = null;
		// Clearing the static ref forces openDatabase to build a new adapter instead of returning
		// one left over from the last test.
		ReflectionHelpers.setStaticField(DBAdapter.class, "ref", null);
		StartFlavor.dBAdaptor = DBAdapter.openDatabase(context);
	}

	@After
	public void closeDatabase() {
		// Closed after each test so the next openDatabase starts from a closed adapter.
		StartFlavor.dBAdaptor.closeDatabase();
	}

	/** The names of the recipes that match, read with bound arguments from the app's copy of the database. */
	protected List<String> names(String where, String... args) {
		// A connection of its own, read-only, so checking expectations cannot change what the
		// activity under test reads.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getDatabasePath("flavorDatabase_1_1_4.sqlite").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		List<String> names = new ArrayList<>();
		// The where text is pasted into the SQL; only values given in args are bound to its ?
		// placeholders. For example names("isFavorite = ?", "Y") selects the favourite recipes.
		try (Cursor c = db.rawQuery("select recipeName from recipeDetailMaster where " + where, args)) {
			while (c.moveToNext()) {
				names.add(c.getString(0));
			}
		} finally {
			// The cursor is closed by try-with-resources before this finally closes the database,
			// even when the query throws.
			db.close();
		}
		return names;
	}

	protected int count(String where, String... args) {
		return names(where, args).size();
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup() runs the activity through create, start, post-create, resume and visible, so its
		// views are filled in before the helpers read them.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected FlavorCuisines openCuisines(String title, String stateId) {
		Intent intent = new Intent(context, FlavorCuisines.class);
		// FlavorCuisines reads the title and StateId as string extras, so the state id is passed
		// as text such as "1".
		intent.putExtra("CuisinesTitle", title);
		intent.putExtra("StateId", stateId);
		return start(FlavorCuisines.class, intent);
	}

	protected RecipeDescription openRecipe(String name, String category) {
		Intent intent = new Intent(context, RecipeDescription.class);
		intent.putExtra("CuisinesTitle", name);
		intent.putExtra("CategoryId", category);
		return start(RecipeDescription.class, intent);
	}

	/** Starts the activity that {@code from} asked for, with the intent it sent. */
	protected static Activity follow(Activity from) throws Exception {
		// Consumes the intent, so a later getNextStartedActivity on the same activity sees the
		// next one. If nothing was started, next is null and this throws NullPointerException.
		Intent next = shadowOf(from).getNextStartedActivity();
		return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class),
				next);
	}

	/** Taps a list's row and checks that the recipe page is asked for with that recipe and category. */
	protected static void assertRowOpensRecipe(Activity from, ListView list, int position, String name,
			String category) {
		// With a null view and id equal to position, the list's item-click listener receives the
		// row position. No row has to be laid out first.
		list.performItemClick(null, position, position);
		Intent recipe = shadowOf(from).getNextStartedActivity();
		assertEquals(RecipeDescription.class.getName(), recipe.getComponent().getClassName());
		assertEquals(name, recipe.getStringExtra("CuisinesTitle"));
		assertEquals(category, recipe.getStringExtra("CategoryId"));
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** The submitted query as the search dialog hands it to the searchable activity. */
	protected Intent search(Class<? extends Activity> searchable, String query, Bundle appData) {
		Intent intent = new Intent(Intent.ACTION_SEARCH).setClass(context, searchable);
		intent.putExtra(SearchManager.QUERY, query);
		// Left out when null, so the searchable activity sees no APP_DATA at all rather than an
		// empty bundle.
		if (appData != null) {
			intent.putExtra(SearchManager.APP_DATA, appData);
		}
		return intent;
	}

	/** The texts that a list's rows show in the view {@code textId}. */
	protected static List<String> rows(ListView list, int textId) {
		List<String> rows = new ArrayList<>();
		ListAdapter adapter = list.getAdapter();
		// Every row is built fresh through getView with no convertView, including rows that would
		// lie off screen. A list with no adapter gives an empty list.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			rows.add(((TextView) adapter.getView(i, null, list).findViewById(textId)).getText().toString());
		}
		return rows;
	}

	/** The texts in {@code textId} of the rows that a list lays out on screen; none where it has no height. */
	protected static List<String> shownRows(ListView list, int textId) {
		List<String> rows = new ArrayList<>();
		// Only the children actually laid out count, so the result shows what fits on screen; a
		// list of height 0 gives none.
		for (int i = 0; list.getHeight() > 0 && i < list.getChildCount(); i++) {
			rows.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
		}
		return rows;
	}

	/** Whether some of the view lies inside the screen, laid out and visible. */
	protected static boolean onScreen(Activity activity, int id) {
		// getGlobalVisibleRect is true when any part of the view lies inside the visible area
		// after layout.
		return activity.findViewById(id).getGlobalVisibleRect(new Rect());
	}

	protected static int backgroundOf(Activity activity, int id) {
		// The drawable resource id the background was created from, so tests can compare it with
		// R.drawable values.
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	protected static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** What the system's search dialog is asked for; Robolectric shows no dialog. */
	@Implements(SearchManager.class)
	public static class SearchDialog extends ShadowSearchManager {
		/**
		 * Number of startSearch calls since the last reset in openDatabase.
		 */
		static int requests;
		/**
		 * The app-search bundle passed on the last call, or null if none was passed.
		 */
		static Bundle appData;

		@Implementation
		protected void startSearch(String initialQuery, boolean selectInitialQuery,
				ComponentName launchActivity, Bundle appSearchData, boolean globalSearch) {
			requests++;
			appData = appSearchData;
		}
	}
}
