/*
 * Covers the rating screen. Its web view loads the comment page for a recipe: recipeType follows
 * the Background extra ("red" gives 1 and green gives 2), and recipeId is the RecipeId extra. The
 * layout takes the matching coloured background. A load error shows a toast, and the back button
 * finishes the screen.
 */
package com.galroza.foi.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RatingTest extends AppTestCase {

	private static final String COMMENTS = "http://www.recipes.example/StarRating/comments.php";

	@Test
	public void loadsTheCommentsOfAVegRecipe() throws Exception {
		RecipeDescription recipe = openRecipe("Avial", "veg");
		click(recipe, R.id.Recipe_btnRateRecipe);
		// Opened from the recipe page, so the Background and RecipeId extras are the ones
		// RecipeDescription sends for Avial.
		Rating rating = (Rating) follow(recipe);

		WebView web = (WebView) rating.findViewById(R.id.Rating_WebView);
		assertEquals(COMMENTS + "?recipeType=2&recipeId=15", shadowOf(web).getLastLoadedUrl());
		assertEquals(R.drawable.green_background, backgroundOf(rating, R.id.Rating_baseLayout));

		// The error is delivered through the client the activity installed, as the web view would
		// on a failed load.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "host not found", COMMENTS);
		// The toast is "Error! " followed by the description the web view reported.
		assertEquals("Error! host not found", ShadowToast.getTextOfLatestToast());
		click(rating, R.id.Rating_btnBack);
		assertTrue(rating.isFinishing());
	}

	@Test
	public void aNonVegRecipeAsksForRecipeTypeOne() {
		// Started directly with hand-made extras, so the mapping from "red" to recipeType 1 is
		// tested apart from the recipe page.
		Intent intent = new Intent(context, Rating.class);
		intent.putExtra("Background", "red");
		intent.putExtra("RecipeId", "12");
		Rating rating = start(Rating.class, intent);

		WebView web = (WebView) rating.findViewById(R.id.Rating_WebView);
		assertEquals(COMMENTS + "?recipeType=1&recipeId=12", shadowOf(web).getLastLoadedUrl());
		assertEquals(R.drawable.red_background, backgroundOf(rating, R.id.Rating_baseLayout));
	}
}
