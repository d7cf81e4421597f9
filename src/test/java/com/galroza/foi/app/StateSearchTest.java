/*
 * Robolectric tests of the state search screen. The screen is reached from the veg list or started
 * directly with a query and an appData Bundle holding background, title, state and category.
 * SearchDialog records how often a search was requested and the appData passed with it, and the
 * first test feeds that appData back into a query search. The checks cover the result rows, the
 * title with its count, the background, the no-recipe view and the buttons.
 */
package com.galroza.foi.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class StateSearchTest extends AppTestCase {

	/**
	 * Uses the same four keys that the list's search intent carries, with state 3 and category 2.
	 */
	private Bundle gujratiVeg() {
		Bundle appData = new Bundle();
		appData.putString("Background", "green");
		appData.putString("CuisinesTitle", "Gujrati Cuisine");
		appData.putString("StateId", "3");
		appData.putString("CategoryId", "2");
		return appData;
	}

	private List<String> found(StateMenuSearch search) {
		return rows(search.getListView(), R.id.menu_text);
	}

	@Test
	public void searchesTheStatesListAndOpensARecipe() throws Exception {
		FlavorCuisines cuisines = openCuisines("Marathi Cuisine", "7");
		click(cuisines, R.id.FlvrCuisine_btnVegBright);
		StateCuisinesMenu list = (StateCuisinesMenu) follow(cuisines);
		click(list, R.id.menu_imgBtnSearch);
		StateMenuSearch screen = (StateMenuSearch) follow(list);

		// Opened without a query, the screen lists every recipe of the list's state and category.
		assertEquals(count("stateId = 7 and categoryId = 2"), found(screen).size());
		// Opening the screen asks for the search dialog exactly once, and the appData it passes
		// carries the list's state and category.
		assertEquals(1, SearchDialog.requests);
		Bundle appData = SearchDialog.appData;
		assertEquals("7", appData.getString("StateId"));
		assertEquals("2", appData.getString("CategoryId"));

		// The recorded appData goes back in with the query, so the search stays within state 7 and
		// category 2.
		StateMenuSearch results = start(StateMenuSearch.class, search(StateMenuSearch.class, "vada", appData));
		assertEquals(Arrays.asList("Batata Vada"), found(results));
		assertEquals(Arrays.asList("Batata Vada"), shownRows(results.getListView(), R.id.menu_text));
		// The title takes the cuisine title and the number of matches: one match gives "(1)".
		assertEquals("Marathi Cuisine(1)", text(results, R.id.Menu_txtTitle));
		// The "green" Background extra selects the green_background drawable.
		assertEquals(R.drawable.green_background, backgroundOf(results, R.id.Menu_baseLayout));

		assertRowOpensRecipe(results, results.getListView(), 0, "Batata Vada", "veg");
	}

	@Test
	public void aSearchTagFindsTheIngredientsRecipes() {
		// "batata" is a tag of Potato: Undhiyu names neither, but has potato as its second ingredient
		StateMenuSearch results = start(StateMenuSearch.class, search(StateMenuSearch.class, "batata", gujratiVeg()));
		assertEquals(Arrays.asList("Undhiyu"), found(results));
	}

	@Test
	public void aQuoteInTheQueryStaysInTheSearch() {
		StateMenuSearch results = start(StateMenuSearch.class, search(StateMenuSearch.class, "nani's", gujratiVeg()));
		assertEquals(Arrays.asList("Nani's Khichdi"), found(results));
	}

	@Test
	public void anEmptyQueryListsNothingAndTheScreenStaysUsable() {
		StateMenuSearch.searchCounter = 1;
		StateMenuSearch results = start(StateMenuSearch.class, search(StateMenuSearch.class, "", gujratiVeg()));

		// An empty query matches nothing: the title count is 0 and the no-recipe text is shown.
		assertTrue(found(results).isEmpty());
		assertEquals("Gujrati Cuisine(0)", text(results, R.id.Menu_txtTitle));
		assertTrue(shown(results, R.id.Menu_txtNoRecipeFound));
		// The search button still works after an empty search and passes the same state on.
		click(results, R.id.Menu_imgBtnSearch);
		assertEquals("3", SearchDialog.appData.getString("StateId"));
		// The home button starts the StartFlavor screen.
		click(results, R.id.Menu_btnHome);
		assertEquals(StartFlavor.class.getName(),
				shadowOf(results).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theNameOfEveryMatchingIngredientIsSearched() {
		// "cha" tags Chickpea, Rice and Tea: Kombdi Vade is found by the rice flour in its ingredients
		Bundle appData = gujratiVeg();
		// Only title, state and category are replaced; Background stays "green".
		appData.putString("CuisinesTitle", "Marathi Cuisine");
		appData.putString("StateId", "7");
		appData.putString("CategoryId", "1");
		StateMenuSearch results = start(StateMenuSearch.class, search(StateMenuSearch.class, "cha", appData));
		assertEquals(Arrays.asList("Kombdi Vade"), found(results));
	}
}
