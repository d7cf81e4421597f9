/*
 * Covers the home screen and how it opens the database. The recipe total counts every row whose
 * stateId is not 0. The favourites total counts the rows marked "Y". The two buttons open the
 * regions and favourites screens. Home must open the database again after it was closed, and also
 * after a first open that failed. A query on an unknown column must give no cursor.
 */
package com.galroza.foi.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.galroza.foi.util.DBAdapter;

import java.io.File;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class HomeTest extends AppTestCase {

	@Test
	public void showsTheTotalsFromTheShippedDatabase() {
		StartFlavor home = start(StartFlavor.class, null);

		assertTrue(context.getDatabasePath("flavorDatabase_1_1_4.sqlite").exists());
		// Recipes with stateId 0 are left out of the total.
		assertEquals("Total Recipes: " + count("stateId != 0"), text(home, R.id.Home_txtTotalRecipe));
		assertEquals("Total: (" + count("isFavorite = ?", "Y") + ")", text(home, R.id.Home_txtTotalMyFavorites));
		assertTrue(shown(home, R.id.Home_btnMyFavorites));
	}

	@Test
	public void buttonsOpenRegionsAndFavorites() {
		StartFlavor home = start(StartFlavor.class, null);

		click(home, R.id.Home_btnProceed);
		assertEquals(FlavorofRegions.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		click(home, R.id.Home_btnMyFavorites);
		assertEquals(FavoriteCuisines.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void homeOpensTheDatabaseAgainAfterItWasClosed() {
		// The adapter opened in the base-class setup is closed, so the home screen has to reopen
		// it before reading totals.
		StartFlavor.dBAdaptor.closeDatabase();
		StartFlavor home = start(StartFlavor.class, null);
		assertEquals("Total Recipes: " + count("stateId != 0"), text(home, R.id.Home_txtTotalRecipe));
	}

	@Test
	public void aFirstOpenThatFailedIsTriedAgain() {
		StartFlavor.dBAdaptor.closeDatabase();
		// The static fields are cleared so the next openDatabase call acts as the app's first
		// open.
		ReflectionHelpers.setStaticField(DBAdapter.class, "ref", null);
		ReflectionHelpers.setStaticField(DBAdapter.class, "db", null);
		File file = context.getDatabasePath("flavorDatabase_1_1_4.sqlite");
		context.deleteDatabase(file.getName());
		// With the file deleted, mkdirs must succeed; a directory at the database path makes the
		// next open fail.
		assertTrue(file.mkdirs());
		DBAdapter.openDatabase(context);
		// Only an empty directory can be deleted. After this, the path is free again for the retry
		// that the home screen should make.
		assertTrue(file.delete());

		StartFlavor home = start(StartFlavor.class, null);
		assertEquals("Total Recipes: " + count("stateId != 0"), text(home, R.id.Home_txtTotalRecipe));
	}

	@Test
	public void aQueryThatFailsGivesNoCursor() {
		StartFlavor.dBAdaptor.getList("stateId = 1");
		// A failing query gives null instead of throwing out of getList.
		assertNull(StartFlavor.dBAdaptor.getList("noSuchColumn = 1"));
	}
}
