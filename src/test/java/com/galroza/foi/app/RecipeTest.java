/*
 * Covers the recipe page. It shows the title, ingredients and method read from the database, with
 * the image and the background of the recipe's category. The favourite button flips the stored
 * isFavorite flag between "Y" and "N". The speaker buttons read a section aloud and stop on a
 * second click. The zoom buttons step both text sizes together within fixed bounds. A title with
 * no stored recipe gives an empty page.
 */
package com.galroza.foi.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.speech.tts.TextToSpeech;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowTextToSpeech;

public class RecipeTest extends AppTestCase {

	@Test
	public void showsTheRecipeOpenedFromAStateList() throws Exception {
		Intent intent = new Intent(context, StateCuisinesMenu.class);
		intent.putExtra("CuisinesTitle", "Bengali Cuisine");
		intent.putExtra("StateId", "1");
		// Type "1" lists Bengali non-veg recipes, so row 0, Macher Jhol, opens with the non-veg
		// red background.
		intent.putExtra("Type_Cuisines", "1");
		StateCuisinesMenu list = start(StateCuisinesMenu.class, intent);
		((ListView) list.findViewById(R.id.menu_list)).performItemClick(null, 0, 0);
		RecipeDescription recipe = (RecipeDescription) follow(list);

		assertEquals("Macher Jhol", text(recipe, R.id.Recipe_txtTitle));
		// The ingredients text is "Ingredients :" followed by one ingredient per line.
		assertTrue(text(recipe, R.id.Recipe_txtGradient).startsWith("Ingredients :\n500 g rohu fish\n2 potatoes"));
		assertEquals("Method :\nRub the fish with salt and turmeric and fry it.\nFry the potatoes, add the spices and water.\n"
				+ "Slide the fish into the curry and simmer for 10 minutes.", text(recipe, R.id.Recipe_txtMethod));
		// Both sections must be laid out inside the visible area, not pushed off screen.
		assertTrue(onScreen(recipe, R.id.Recipe_txtGradient));
		assertTrue(onScreen(recipe, R.id.Recipe_txtMethod));
		assertNotNull(((BitmapDrawable) ((ImageView) recipe.findViewById(R.id.Recipe_imgViewRecipe)).getDrawable()).getBitmap());
		assertEquals(R.drawable.red_background, backgroundOf(recipe, R.id.Recipe_baseLayout));

		click(recipe, R.id.Recipe_btnRateRecipe);
		Intent rate = shadowOf(recipe).getNextStartedActivity();
		assertEquals(Rating.class.getName(), rate.getComponent().getClassName());
		assertEquals("red", rate.getStringExtra("Background"));
		// The page forwards its own background colour and the recipe's id, here "1" for Macher
		// Jhol.
		assertEquals("1", rate.getStringExtra("RecipeId"));
	}

	@Test
	public void favouriteButtonFlipsTheStoredFlag() {
		RecipeDescription recipe = openRecipe("Shorshe Ilish", "nonveg");
		assertEquals(R.drawable.addtofavourite, backgroundOf(recipe, R.id.Recipe_btnAddToFavorite));

		click(recipe, R.id.Recipe_btnAddToFavorite);
		// The flag is written to the database at once, as the separate read-only count shows.
		assertEquals(1, count("recipeName = ? and isFavorite = ?", "Shorshe Ilish", "Y"));
		assertEquals(R.drawable.remove_favorite, backgroundOf(recipe, R.id.Recipe_btnAddToFavorite));
		click(recipe, R.id.Recipe_btnAddToFavorite);
		assertEquals(1, count("recipeName = ? and isFavorite = ?", "Shorshe Ilish", "N"));
		// After two clicks Shorshe Ilish is back to "N", and the favourites total is the shipped
		// 3.
		assertEquals(3, count("isFavorite = ?", "Y"));
	}

	@Test
	public void speakerButtonsReadAloudAndStop() {
		RecipeDescription recipe = openRecipe("Avial", "veg");
		// The shadow of the engine the activity created; both speaker buttons use this same
		// engine.
		ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());

		click(recipe, R.id.voice_grad);
		assertEquals(text(recipe, R.id.Recipe_txtGradient), speech.getLastSpokenText());
		// QUEUE_FLUSH drops anything still queued, so only this section is spoken.
		assertEquals(TextToSpeech.QUEUE_FLUSH, speech.getQueueMode());
		assertEquals(R.drawable.offspeak, backgroundOf(recipe, R.id.voice_grad));
		click(recipe, R.id.voice_grad);
		// A second click on the same button stops speech and sets its icon back to onspeak.
		assertTrue(speech.isStopped());
		assertEquals(R.drawable.onspeak, backgroundOf(recipe, R.id.voice_grad));

		click(recipe, R.id.voice_method);
		assertEquals(text(recipe, R.id.Recipe_txtMethod), speech.getLastSpokenText());
		click(recipe, R.id.voice_method);
		assertEquals(R.drawable.onspeak, backgroundOf(recipe, R.id.voice_method));
	}

	@Test
	public void zoomStepsTheTextSizeWithinItsBounds() {
		RecipeDescription recipe = openRecipe("Avial", "veg");
		TextView ingredients = (TextView) recipe.findViewById(R.id.Recipe_txtGradient);
		TextView method = (TextView) recipe.findViewById(R.id.Recipe_txtMethod);
		// The page starts at 12 size units. Dividing by 12 gives the size of one unit, so sizes
		// can be checked in steps.
		float sp = ingredients.getTextSize() / 12;

		// Already at the lower bound of 12, zooming out changes nothing.
		click(recipe, R.id.Recipe_btnZoomOut);
		assertEquals(12 * sp, ingredients.getTextSize(), 0.01);
		click(recipe, R.id.Recipe_btnZoomIn);
		// One step in gives 13 on the method text too, so both sections zoom together.
		assertEquals(13 * sp, method.getTextSize(), 0.01);
		for (int i = 0; i < 30; i++) {
			click(recipe, R.id.Recipe_btnZoomIn);
		}
		// 31 steps from 12 would reach 43, but the size stops at the upper bound of 37.
		assertEquals(37 * sp, ingredients.getTextSize(), 0.01);
		assertEquals(37 * sp, method.getTextSize(), 0.01);
		click(recipe, R.id.Recipe_btnZoomOut);
		// From the upper bound one step out gives 36, so the bound does not lock the size.
		assertEquals(36 * sp, ingredients.getTextSize(), 0.01);
	}

	@Test
	public void aTitleWithNoStoredRecipeOpensAnEmptyPage() {
		RecipeDescription recipe = openRecipe("No Such Dish", "veg");
		assertEquals("", text(recipe, R.id.Recipe_txtTitle));
		assertEquals("", text(recipe, R.id.Recipe_txtMethod));
	}
}
