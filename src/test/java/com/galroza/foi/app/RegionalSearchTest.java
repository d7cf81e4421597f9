/*
 * Covers the regional search. The search button on the regions screen asks for the search dialog
 * once, with no app data, and opens the search screen, whose region labels show per-state counts.
 * A submitted query lists the matching recipes with a count in the title, and a tapped result
 * opens the recipe page. The background is red or green when every result is of one category, and
 * the plain back_img otherwise.
 */
package com.galroza.foi.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import java.util.Arrays;

import org.junit.Test;

public class RegionalSearchTest extends AppTestCase {

	private RegionalSearchMenu results(String query) {
		// Starts the results screen with the intent the search dialog would send, without app
		// data.
		return start(RegionalSearchMenu.class, search(RegionalSearchMenu.class, query, null));
	}

	@Test
	public void searchesEveryRegionAndOpensARecipe() throws Exception {
		FlavorofRegions regions = start(FlavorofRegions.class, null);
		click(regions, R.id.RegFlavors_imgBtnSearch);
		RegionalSearchMenu screen = (RegionalSearchMenu) follow(regions);

		// Exactly one startSearch call, counted by the SearchDialog shadow.
		assertEquals(1, SearchDialog.requests);
		assertNull(SearchDialog.appData);
		assertEquals("Marathi(" + count("stateId = 7") + ")", text(screen, R.id.RegFlavors_txtMarathi));
		assertEquals("Goan(" + count("stateId = 2") + ")", text(screen, R.id.RegFlavors_txtGoan));
		click(screen, R.id.RegFlavors_btnMuglai);
		// The Muglai button opens state "6".
		assertEquals("6", shadowOf(screen).getNextStartedActivity().getStringExtra("StateId"));

		// "aloo" is a tag of Potato, so recipes with potato are found too, from several states
		RegionalSearchMenu results = results("aloo");
		assertEquals(Arrays.asList("Aloo Posto", "Batata Vada", "Dum Aloo Kashmiri", "Khatkhate", "Macher Jhol",
				"Misal Pav", "Undhiyu", "Vegetable Stew"), rows(results.getListView(), R.id.menu_text));
		assertEquals("Search Result(8)", text(results, R.id.Regional_txtTitle));
		// The results mix veg and non-veg recipes, so neither category colour is used.
		assertEquals(R.drawable.back_img, backgroundOf(results, R.id.Regional_baseLayout));

		// Position 4 in the list above is Macher Jhol, a non-veg recipe.
		assertRowOpensRecipe(results, results.getListView(), 4, "Macher Jhol", "nonveg");
	}

	@Test
	public void noMatchShowsTheNoRecipeText() {
		// The screen reads this static counter, so it is set before the results screen is started
		// directly.
		RegionalSearchMenu.searchCounter = 1;
		RegionalSearchMenu results = results("zzz");
		assertEquals("Search Result(0)", text(results, R.id.Regional_txtTitle));
		// An empty result shows the no-recipe text and the count 0 in the title.
		assertTrue(shown(results, R.id.Regional_txtNoRecipeFound));
	}

	@Test
	public void resultsOfOneCategoryColourTheBackground() {
		RegionalSearchMenu.searchCounter = 1;
		// "gosht" matches only non-veg recipes and gives red; "paneer" matches only veg recipes
		// and gives green.
		assertEquals(R.drawable.red_background, backgroundOf(results("gosht"), R.id.Regional_baseLayout));
		assertEquals(R.drawable.green_background, backgroundOf(results("paneer"), R.id.Regional_baseLayout));
	}

	@Test
	public void theNameOfEveryMatchingIngredientIsSearched() {
		// "cha" tags Chickpea, Rice and Tea: Kombdi Vade is found by the rice flour in its ingredients
		assertTrue(rows(results("cha").getListView(), R.id.menu_text).contains("Kombdi Vade"));
	}
}
