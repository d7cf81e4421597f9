/*
 * Robolectric tests of the Twitter screen, reached from the home screen and from a recipe. They
 * fill the username and password fields, submit, and check the toast text, since sign-in goes
 * through the TwitterSignIn stub.
 */
package com.galroza.foi.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.galroza.twitter.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TwitterTest extends AppTestCase {

	/**
	 * Both fields are set before submit is pressed, because the screen reads them only on submit.
	 */
	private static void fill(MainActivity twitter, String username, String password) {
		((EditText) twitter.findViewById(R.id.username)).setText(username);
		((EditText) twitter.findViewById(R.id.password)).setText(password);
		click(twitter, R.id.submit);
	}

	@Test
	public void homeAndRecipeOpenTheTwitterScreenWhichSignsIn() throws Exception {
		StartFlavor home = start(StartFlavor.class, null);
		click(home, R.id.twitterBtn);
		MainActivity twitter = (MainActivity) follow(home);

		fill(twitter, "cook", "secret");
		// The stub returns the username as the screen name, so "cook" gives "@cook".
		assertEquals("Signed in as @cook", ShadowToast.getTextOfLatestToast());
		click(twitter, R.id.back);
		assertTrue(twitter.isFinishing());

		RecipeDescription recipe = openRecipe("Avial", "veg");
		click(recipe, R.id.twitterBtn);
		assertTrue(follow(recipe) instanceof MainActivity);
	}

	@Test
	public void anEmptyFieldSignsNothingIn() {
		MainActivity twitter = start(MainActivity.class, null);
		fill(twitter, "cook", "");
		// Exactly one toast is shown: the prompt, and no sign-in message.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("Enter your username and password", ShadowToast.getTextOfLatestToast());
	}
}
