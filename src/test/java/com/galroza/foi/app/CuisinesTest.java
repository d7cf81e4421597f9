/*
 * Checks the screen for one state's cuisines. Its veg and non-veg totals must equal the database
 * counts for categoryId 2 and categoryId 1. Each button asks for the state's recipe menu with the
 * matching type, state and count. A category with no recipes switches its image and button to the
 * faded drawables.
 */
package com.galroza.foi.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

public class CuisinesTest extends AppTestCase {

	@Test
	public void showsTotalsAndOpensEitherList() {
		FlavorCuisines cuisines = openCuisines("Bengali Cuisine", "1");
		// The veg total counts categoryId 2 and the non-veg total categoryId 1, for the stateId
		// passed in as "1".
		assertEquals("Total: " + count("stateId = 1 and categoryId = 2"), text(cuisines, R.id.FlvrCuisine_txtTotalVeg));
		assertEquals("Total: " + count("stateId = 1 and categoryId = 1"), text(cuisines, R.id.FlvrCuisine_txtTotalNonVeg));

		click(cuisines, R.id.FlvrCuisine_btnVegBright);
		Intent veg = shadowOf(cuisines).getNextStartedActivity();
		assertEquals(StateCuisinesMenu.class.getName(), veg.getComponent().getClassName());
		assertEquals("2", veg.getStringExtra("Type_Cuisines"));
		assertEquals("1", veg.getStringExtra("StateId"));
		// The default -1 makes a missing Count_Cuisines extra fail, since no real count is
		// negative.
		assertEquals(count("stateId = 1 and categoryId = 2"), veg.getIntExtra("Count_Cuisines", -1));

		click(cuisines, R.id.FlvrCuisine_btnNonVegBright);
		// The non-veg button sends type "1", matching the categoryId that its total counts.
		assertEquals("1", shadowOf(cuisines).getNextStartedActivity().getStringExtra("Type_Cuisines"));
	}

	@Test
	public void aZeroTotalShowsTheFadedArt() {
		// Gujrati has veg recipes only
		FlavorCuisines cuisines = openCuisines("Gujrati Cuisine", "3");
		// Confirms the premise first, so the faded-art checks below really test a zero total.
		assertEquals(0, count("stateId = 3 and categoryId = 1"));

		assertEquals("Total: 0", text(cuisines, R.id.FlvrCuisine_txtTotalNonVeg));
		assertEquals(R.drawable.nonvegdish_fade, backgroundOf(cuisines, R.id.FlvrCuisine_imgViewNonVegBright));
		assertEquals(R.drawable.nonvegfade_btn, backgroundOf(cuisines, R.id.FlvrCuisine_btnNonVegBright));
		// The veg side has recipes, so it must keep its bright art; fading is decided per
		// category.
		assertNotEquals(R.drawable.veg_fade, backgroundOf(cuisines, R.id.FlvrCuisine_imgViewVegBright));
		assertNotEquals(R.drawable.vegfade_btn, backgroundOf(cuisines, R.id.FlvrCuisine_btnVegBright));
	}
}
