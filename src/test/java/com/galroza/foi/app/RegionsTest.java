/*
 * Covers the regions screen. Its grid has nine state tiles, each captioned with the state's name
 * and recipe count. A tile opens the cuisines screen of the same state, with the id and title
 * taken from the Data arrays at the tile's position. A dialog shown on start offers two store
 * links and a close button. The search button resets RegionalSearchMenu.searchCounter and opens
 * the search screen.
 */
package com.galroza.foi.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.galroza.foi.util.Data;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class RegionsTest extends AppTestCase {

	/**
	 * Captions in grid order; position i here goes with Data.STATE_IdArr[i] and
	 * Data.STATE_NAME[i].
	 */
	private static final String[] CAPTIONS = { "Bengali", "Marathi", "Gujrati", "Kashmiri", "Muglai",
			"Kerali", "Goa", "Punjabi", "Rajasthani" };

	@Test
	public void marathiTileOpensMarathiCuisinesWithItsCount() throws Exception {
		StartFlavor home = start(StartFlavor.class, null);
		click(home, R.id.Home_btnProceed);
		FlavorofRegions regions = (FlavorofRegions) follow(home);
		// The screen shows its store dialog on start; it is dismissed before the grid is used.
		ShadowDialog.getLatestDialog().dismiss();

		GridView grid = (GridView) regions.findViewById(R.id.gridview);
		assertEquals("Marathi(" + count("stateId = 7") + ")", caption(grid, 1));
		// Position 1 is the Marathi tile, which opens stateId 7.
		grid.performItemClick(null, 1, 1);
		FlavorCuisines cuisines = (FlavorCuisines) follow(regions);

		assertEquals("Marathi Cuisine", text(cuisines, R.id.FlvrCuisine_txtTitle));
		int veg = Integer.parseInt(text(cuisines, R.id.FlvrCuisine_txtTotalVeg).replace("Total: ", ""));
		int nonVeg = Integer.parseInt(text(cuisines, R.id.FlvrCuisine_txtTotalNonVeg).replace("Total: ", ""));
		// The two totals together must cover every Marathi recipe, so each of its recipes is in
		// one of the two categories.
		assertEquals(count("stateId = 7"), veg + nonVeg);
	}

	@Test
	public void eachTileCountsAndOpensTheSameState() {
		FlavorofRegions regions = start(FlavorofRegions.class, null);
		GridView grid = (GridView) regions.findViewById(R.id.gridview);

		assertEquals(9, grid.getAdapter().getCount());
		for (int i = 0; i < 9; i++) {
			grid.performItemClick(null, i, i);
			Intent opened = shadowOf(regions).getNextStartedActivity();
			String stateId = opened.getStringExtra("StateId");
			assertEquals(Data.STATE_IdArr[i], stateId);
			assertEquals(Data.STATE_NAME[i], opened.getStringExtra("CuisinesTitle"));
			// The count is read with the state id the tile actually sent, bound as an argument, so
			// a tile that opened the wrong state fails here.
			assertEquals(CAPTIONS[i] + "(" + count("stateId = ?", stateId) + ")", caption(grid, i));
		}
	}

	@Test
	public void dialogClosesAndAsksForTheStoreLinks() {
		FlavorofRegions regions = start(FlavorofRegions.class, null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());

		dialog.findViewById(R.id.googlePlayBtn).performClick();
		// Each store button starts an activity whose data string is its store page.
		assertEquals("market://details?id=com.galroza.badam_sati",
				shadowOf(regions).getNextStartedActivity().getDataString());
		dialog.findViewById(R.id.appStoreBtn).performClick();
		assertTrue(shadowOf(regions).getNextStartedActivity().getDataString()
				.startsWith("https://itunes.apple.com/"));
		dialog.findViewById(R.id.crossButton).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void searchOpensTheRegionalSearch() {
		FlavorofRegions regions = start(FlavorofRegions.class, null);
		RegionalSearchMenu.searchCounter = 5;
		click(regions, R.id.RegFlavors_imgBtnSearch);
		// The counter is reset from 5 to 0 by the click, before the search screen opens.
		assertEquals(0, RegionalSearchMenu.searchCounter);
		assertEquals(RegionalSearchMenu.class.getName(),
				shadowOf(regions).getNextStartedActivity().getComponent().getClassName());
	}

	private static String caption(GridView grid, int position) {
		// Builds a fresh cell through the adapter, so captions can be read even for tiles not on
		// screen.
		return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.txtgrid))
				.getText().toString();
	}
}
