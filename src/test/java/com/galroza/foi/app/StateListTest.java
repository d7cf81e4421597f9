/*
 * Robolectric tests that follow the path from the cuisines screen for state 7 into its veg recipe
 * list. They check the list's title, row names and images against the names the shared helper
 * gives for the same state and category filter, and the extras the search button hands to the
 * search screen. Both tests start from openVegList.
 */
package com.galroza.foi.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;

public class StateListTest extends AppTestCase {

	/**
	 * Presses the veg button on the cuisines screen and follows the activity it starts; the cast
	 * fails if that activity is not the state list.
	 */
	private StateCuisinesMenu openVegList() throws Exception {
		FlavorCuisines cuisines = openCuisines("Marathi Cuisine", "7");
		click(cuisines, R.id.FlvrCuisine_btnVegBright);
		return (StateCuisinesMenu) follow(cuisines);
	}

	@Test
	public void listsTheStatesVegRecipesWithImages() throws Exception {
		StateCuisinesMenu menu = openVegList();
		ListView list = (ListView) menu.findViewById(R.id.menu_list);
		List<String> expected = names("stateId = 7 and categoryId = 2");

		// The title is the cuisine title with the expected count in brackets, so 12 matching
		// recipes give "Marathi Cuisine(12)".
		assertEquals("Marathi Cuisine(" + expected.size() + ")", text(menu, R.id.text_menu));
		assertEquals(expected.size(), list.getAdapter().getCount());
		List<String> shown = shownRows(list, R.id.textinflayat);
		assertFalse(shown.isEmpty());
		// The rows laid out on screen can be fewer than the adapter holds, so they are matched
		// against the first that many expected names.
		assertEquals(expected.subList(0, shown.size()), shown);
		for (int i = 0; i < expected.size(); i++) {
			// A null convertView makes the adapter build every row, including ones off screen, so
			// every position's name and bitmap is checked.
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(expected.get(i), ((TextView) row.findViewById(R.id.textinflayat)).getText().toString());
			assertNotNull(((BitmapDrawable) ((ImageView) row.findViewById(R.id.imageinflayatleft)).getDrawable()).getBitmap());
		}

		// Uses position 1, so the filter must yield at least two recipes or get(1) throws.
		assertRowOpensRecipe(menu, list, 1, expected.get(1), "veg");
	}

	@Test
	public void searchOpensTheStateSearchWithTheListsData() throws Exception {
		StateCuisinesMenu menu = openVegList();
		click(menu, R.id.menu_imgBtnSearch);
		Intent search = shadowOf(menu).getNextStartedActivity();

		assertEquals(StateMenuSearch.class.getName(), search.getComponent().getClassName());
		assertEquals("green", search.getStringExtra("Background"));
		assertEquals("7", search.getStringExtra("StateId"));
		assertEquals("2", search.getStringExtra("CategoryId"));
		assertEquals("Marathi Cuisine", search.getStringExtra("CuisinesTitle"));
	}
}
