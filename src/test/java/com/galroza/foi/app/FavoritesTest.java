/*
 * Covers the favourites screen, reached from the home button. Its heading shows the number of
 * stored favourites, and its rows list them in order with a badge bitmap. Tapping a row opens the
 * recipe page. With no favourites it shows the no-recipe text. A favourite removed on the recipe
 * page must be reflected on this screen and on the home count when they come back to the
 * foreground.
 */
package com.galroza.foi.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class FavoritesTest extends AppTestCase {

	private static ListView list(FavoriteCuisines favorites) {
		return (ListView) favorites.findViewById(R.id.favorite_list);
	}

	@Test
	public void listsTheFavouritesAndOpensOne() throws Exception {
		StartFlavor home = start(StartFlavor.class, null);
		click(home, R.id.Home_btnMyFavorites);
		FavoriteCuisines favorites = (FavoriteCuisines) follow(home);

		// The shipped database holds three favourites, shown in the heading as "(3)".
		assertEquals("My Favorite Cuisines (3)", text(favorites, R.id.text_heading));
		assertFalse(shown(favorites, R.id.Regional_txtNoRecipeFound));
		assertEquals(Arrays.asList("Macher Jhol", "Rogan Josh", "Shahi Paneer"),
				rows(list(favorites), R.id.textinflayat));
		ImageView badge = (ImageView) list(favorites).getAdapter().getView(0, null, list(favorites))
				.findViewById(R.id.imageinflayatright);
		assertNotNull(((BitmapDrawable) badge.getDrawable()).getBitmap());

		// Row 2 is the third favourite, Shahi Paneer, which opens with category "veg".
		assertRowOpensRecipe(favorites, list(favorites), 2, "Shahi Paneer", "veg");
	}

	@Test
	public void withNoFavouritesShowsTheNoRecipeText() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getDatabasePath("flavorDatabase_1_1_4.sqlite").getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
		ContentValues none = new ContentValues();
		none.put("isFavorite", "N");
		// A null where clause updates every row, so no recipe is left marked "Y". This must happen
		// before the screen starts, because it reads the database as it is built.
		db.update("recipeDetailMaster", none, null, null);
		db.close();

		FavoriteCuisines favorites = start(FavoriteCuisines.class, null);
		assertEquals("My Favorite Cuisines (0)", text(favorites, R.id.text_heading));
		assertTrue(shown(favorites, R.id.Regional_txtNoRecipeFound));
	}

	@Test
	public void countsFollowAFavouriteChangedOnTheRecipePage() throws Exception {
		ActivityController<StartFlavor> home = Robolectric.buildActivity(StartFlavor.class).setup();
		ActivityController<FavoriteCuisines> favorites = Robolectric.buildActivity(FavoriteCuisines.class).setup();
		// Both screens are sent to the background, as they are while the recipe page is in front.
		home.pause().stop();
		favorites.pause().stop();

		RecipeDescription recipe = openRecipe("Macher Jhol", "nonveg");
		// Macher Jhol is one of the three shipped favourites, so this click removes it and leaves
		// two.
		click(recipe, R.id.Recipe_btnAddToFavorite);
		click(recipe, R.id.Recipe_btnBack);

		// Bringing each screen back must show the new count, so the counts cannot be ones kept
		// from when the screen was created.
		favorites.restart().start().resume();
		assertEquals("My Favorite Cuisines (2)", text(favorites.get(), R.id.text_heading));
		assertEquals(Arrays.asList("Rogan Josh", "Shahi Paneer"), rows(list(favorites.get()), R.id.textinflayat));
		home.restart().start().resume();
		assertEquals("Total: (2)", text(home.get(), R.id.Home_txtTotalMyFavorites));
	}
}
