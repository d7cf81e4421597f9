/*
 * Holds app-wide constants: service URLs, lookup keys, display labels and two parallel arrays that
 * pair cuisine state ids with their names.
 */
package com.galroza.foi.util;

public final class Data {
    public static final String DESIGN_STUDIO_URL = "http://www.designstudio.example";
    public static final String MOBILE_SOLUTION_URL = "http://www.mobilesolutions.example";
    /**
     * Differs from BANNER_URL only in the zoneid query value.
     */
    public static final String AD_URL = "http://203.0.113.10:82/openx_ad/www/delivery/avw_xml.php?zoneid=3";
    public static final String MASALA_PEDIA_URL = "http://www.recipes.example/masalapedia/";
    /**
     * The version number in this query string and VERSION are separate literals, and neither is
     * derived from the other.
     */
    public static final String VERSION_URL = "http://www.recipes.example/StarRating/versionCheck.php?versionNo=1.1.2";
    public static final String BANNER_URL="http://203.0.113.10:82/openx_ad/www/delivery/avw_xml.php?zoneid=2";
    /**
     * Ends with an empty recipeType parameter, so a value must be appended before use.
     */
    public static final String RATING_URL="http://www.recipes.example/StarRating/comments.php?recipeType=";
    public static final int ZOOM_BY = 1;
    public static final String BACKGROUND="Background";
    public static final String GREEN_BACKGROUND="green";
    public static final String RED_BACKGROUND="red";
    public static final String ADD_FAVORITE="Added as Favorites";
    public static final String CATEGORY_ID="CategoryId";
    public static final String STATE_ID="StateId";
    public static final String RECIPE_ID="RecipeId";
    public static final String KNONVEG="1";
    public static final String KVEG="2";
    public static final String VERSION="Ver 1.2";
    public static final String CUISIN_TITLE="CuisinesTitle";
    public static final String SELECTED_RECIPE="SelectedRecipeName";
    public static final String REMOVE_FAVORITE="Remove from Favorites";
    public static final String IMAGE_CATEGORY="Category";
    public static final String REDIRECT_URL="redirectURL";
    /**
     * Nine ids whose positions match STATE_NAME: entry i names the cuisine for STATE_IdArr[i], as
     * the event comments on the names show. Reordering one array without the other pairs ids with
     * the wrong names.
     */
    public static final String[] STATE_IdArr={
    	"1" ,
		"7" ,
		"3" ,
		"4" ,
		"6" ,
		"5" ,
		"2" ,
		"8" , 
		"9" 
   	};
    public static final String BENGALI_CUISIN="Bengali Cuisine";	//event 1
    public static final String MARATHI_CUISIN="Marathi Cuisine";	//Event 7
   	public static final String GUJRATI_CUISIN="Gujrati Cuisine";	//event 3
   	public static final String KASHMIRI_CUISIN="Kashmiri Cuisine"	;//event 4
   	public static final String MUGLAI_CUISIN="Muglai Cuisine";		//event 6
   	public static final String KERALI_CUISIN="Kerali Cuisine";		//event 5
    public static final String GOAN_CUISIN="Goan Cuisine";			//event 2
    public static final String PUNJABI_CUISIN="Punjabi Cuisine";	//event 8
    public static final String RAJASTHANI_CUISIN="Rajasthani Cuisine";//event 9
    /**
     * Not in STATE_NAME, so it has no matching id in STATE_IdArr.
     */
    public static final String MYFAVORITES_CUISIN="My Favorites";
    /**
     * Same length and order as STATE_IdArr, built from the constants above.
     */
    public static final String[] STATE_NAME={
    		BENGALI_CUISIN,
    		MARATHI_CUISIN,
    		GUJRATI_CUISIN,
    		KASHMIRI_CUISIN,
    		MUGLAI_CUISIN,
    		KERALI_CUISIN,
    		GOAN_CUISIN,
    		PUNJABI_CUISIN,
    		RAJASTHANI_CUISIN,
    };
    
}
