/*
 * Shows either a grid of regional cuisine buttons, each labelled with its recipe count, or a
 * keyword search result list, in one list activity. onCreate builds the results screen through
 * searchMethod when started with a search intent, and builds the grid (then opens the search
 * dialog) when the static searchCounter is zero. searchMethod turns the query into one SQL filter,
 * copies each result row's name and category into two parallel lists, and hands the same cursor to
 * EfficientAdapter. onListItemClick reads those lists by position to open the recipe detail
 * screen, and onStop uses the isListClicked flag to decide whether the activity survives being
 * stopped. Every handler catches Throwable and sends the stack trace text through ErrorLog.
 */
package com.galroza.foi.app;

import android.app.ListActivity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.galroza.foi.util.ErrorLog;

import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

/**
 * Hosts two layouts: the regional grid (reginal_flavors) and the search results (regional_menu).
 * Both are driven by the same fields and by static state that is shared across instances in the
 * process.
 */
public class RegionalSearchMenu  extends ListActivity{
	
	 /**
	  * Column indexes into the cursors this class reads. KRECIPE_NAME and KINGREDIENT_NAME are
	  * both 1, but they apply to different cursors: the recipe search cursor and the ingredient
	  * lookup cursor.
	  */
	 private static final int KRECIPE_ID=0, KRECIPE_NAME=1, KRECIPE_MAININGREDIENTID=2,KRECIPE_STATEID=3,KRECIPE_CATEGORY=4, KINGREDIENT_NAME=1;
	 /**
	  * State ids kept as strings because they are concatenated into the "stateId = " filter and
	  * passed unchanged as the "StateId" extra.
	  */
	 private static final String KBENGAL="1",KMARASHTRA="7", KGUJRAT="3", KKASHMIR="4",KMUGLAI="6", KKERALA="5", KGOA="2",KPUNJAB="8",KRAJASTHAN="9";
	 EfficientAdapter efficientAdapter;
	 Cursor search_cursor ,regFlavors_cursor;
	 /**
	  * Parallel lists filled from the same search cursor in the same order, so index i of each
	  * holds the name and category of list row i.
	  */
	 ArrayList db_results,db_categoryResult ;
	 /**
	  * Static, so it survives across instances in the process. onCreate builds the grid only while
	  * it is zero and increments it at the end, and the grid's search controls reset it to zero
	  * before relaunching this activity.
	  */
	 static int searchCounter=0;
	 static boolean isSearched=false;
	 /**
	  * Set by onListItemClick just before opening a recipe, so the onStop that follows keeps this
	  * activity instead of finishing it.
	  */
	 boolean isListClicked=false;
	 boolean disappearSearch=false;
	 Button regionalSearch_btnBack, regionalSearch_btnHome, regionalSearch_btnRegionalFlavours, regFlavors_btnBengali, regFlavors_btnMarathi,
			regFlavors_btnGujrati, regFlavors_btnKashmiri, regFlavors_btnMuglai, regFlavors_btnKerali, regFlavors_btnGoan, regFlavors_btnRajasthani, regFlavors_btnPunjabi;
	 TextView regionalSearch_txtNoRecipeFound, regionalSearch_txtTitle;
	 TextView regFlavors_txtBengali, regFlavors_txtGoan, regFlavors_txtGujrati, regFlavors_txtKashmiri, regFlavors_txtKerali, 
			regFlavors_txtMarathi, regFlavors_txtMuglai, regFlavors_txtPunjabi, regFlavors_txtRajasthani, regFlavors_txtTitle;
	 Intent regionalSearch_intent=null;
	 static Intent regFlavors_intent;
	 static String selectedRecipeCategory;
	 String selectedRecipeName;
	 String regionalSearch_strBackgroundColor;
	 ImageButton regionalSearch_imgBtnSearch,regFlavors_imgBtnSearch;
	 /**
	  * Count veg and non-veg rows in the current search result; they start at zero for each
	  * instance and pick the results background.
	  */
	 int veg_count, nonveg_count;
	 /**
	  * Written by onListItemClick with the raw value "1" or "2", and by bindView with the folder
	  * name "nonveg" or "veg" for the row being bound.
	  */
	 static String category;
	 private ErrorLog serverComm = new ErrorLog();
	 
	 
    /** Called when the activity is first created. */
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
                try{
                        // Window features must be requested before any content view is set, so
                        // this comes before both setContentView calls.
                        requestWindowFeature(Window.FEATURE_NO_TITLE);
                       
                        Intent queryIntent=getIntent();
                        String queryAction=queryIntent.getAction();
                       
                        // A search intent builds the results screen first; if the counter is also
                        // zero, the grid layout set below replaces it as the content view.
                        if (Intent.ACTION_SEARCH.equals(queryAction)){
                            searchMethod(queryIntent);
                        }
                        if(searchCounter==0)
                        {
                                isSearched=true;
                                // Opens the search dialog over the grid, so a typed query comes
                                // back as a new search intent.
                                onSearchRequested();
                                        setContentView(R.layout.reginal_flavors);
                                        regFlavors_btnBengali= (Button)findViewById(R.id.RegFlavors_btnBengali);
                                        regFlavors_btnMarathi= (Button)findViewById(R.id.RegFlavors_btnMarathi);    
                                        regFlavors_btnGujrati= (Button)findViewById(R.id.RegFlavors_btnGujrati);
                                        regFlavors_btnKashmiri= (Button)findViewById(R.id.RegFlavors_btnKashmiri);
                                        regFlavors_btnMuglai= (Button)findViewById(R.id.RegFlavors_btnMuglai);    
                                        regFlavors_btnKerali= (Button)findViewById(R.id.RegFlavors_btnKerali);
                                        regFlavors_btnGoan= (Button)findViewById(R.id.RegFlavors_btnGoan);
                                        regFlavors_btnPunjabi= (Button)findViewById(R.id.RegFlavors_btnPunjabi);
                                        regFlavors_btnRajasthani= (Button)findViewById(R.id.RegFlavors_btnRajasthani);
                                       
                                        regFlavors_txtBengali= (TextView)findViewById(R.id.RegFlavors_txtBengali);
                                        // Each label shows the state's recipe count, e.g.
                                        // "Bengali(12)" when 12 rows match stateId = 1.
                                        regFlavors_txtBengali.setText("Bengali("+numberOfRecipesInStates(KBENGAL)+")");
                                        regFlavors_txtMarathi= (TextView)findViewById(R.id.RegFlavors_txtMarathi);
                                        regFlavors_txtMarathi.setText("Marathi("+numberOfRecipesInStates(KMARASHTRA)+")");
                                        regFlavors_txtGujrati= (TextView)findViewById(R.id.RegFlavors_txtGujrati);
                                        regFlavors_txtGujrati.setText("Gujrati("+numberOfRecipesInStates(KGUJRAT)+")");    
                                        regFlavors_txtKashmiri= (TextView)findViewById(R.id.RegFlavors_txtKashmiri);
                                        regFlavors_txtKashmiri.setText("Kashmiri("+numberOfRecipesInStates(KKASHMIR)+")");
                                        regFlavors_txtMuglai= (TextView)findViewById(R.id.RegFlavors_txtMuglai);
                                        regFlavors_txtMuglai.setText("Muglai("+numberOfRecipesInStates(KMUGLAI)+")");    
                                        regFlavors_txtKerali= (TextView)findViewById(R.id.RegFlavors_txtKerali);
                                        regFlavors_txtKerali.setText("Kerali("+numberOfRecipesInStates(KKERALA)+")");    
                                        regFlavors_txtGoan= (TextView)findViewById(R.id.RegFlavors_txtGoan);
                                        regFlavors_txtGoan.setText("Goan("+numberOfRecipesInStates(KGOA)+")");  
                                        regFlavors_txtPunjabi= (TextView)findViewById(R.id.RegFlavors_txtPunjabi);
                                        regFlavors_txtPunjabi.setText("Punjabi("+numberOfRecipesInStates(KPUNJAB)+")");  
                                        regFlavors_txtRajasthani= (TextView)findViewById(R.id.RegFlavors_txtRajasthani);
                                        regFlavors_txtRajasthani.setText("Rajasthani("+numberOfRecipesInStates(KRAJASTHAN)+")");       
                                        // The first four region buttons start FlavorCuisines with
                                        // request code 0, and the other five use plain
                                        // startActivity. Either way onActivityResult only calls
                                        // super, so no result is acted on.
                                        regFlavors_btnBengali.setOnClickListener(new OnClickListener() {
                                                public void onClick(View v) {
                                                        regFlavors_intent = new Intent(v.getContext(), FlavorCuisines.class);
                                                        regFlavors_intent.putExtra("CuisinesTitle","Bengali Cuisine");
                                                        regFlavors_intent.putExtra("StateId", KBENGAL);
                                                        startActivityForResult(regFlavors_intent, 0);   
                                                }
                                        });
                                       
                                        regFlavors_btnMarathi.setOnClickListener(new OnClickListener() {
                                                public void onClick(View v) {
                                                        regFlavors_intent = new Intent(v.getContext(), FlavorCuisines.class);
                                                        regFlavors_intent.putExtra("CuisinesTitle","Marathi Cuisine");
                                                        regFlavors_intent.putExtra("StateId", KMARASHTRA);
                                                        startActivityForResult(regFlavors_intent, 0);   
                                                }
                                        });
                                       
                                        regFlavors_btnGujrati.setOnClickListener(new OnClickListener() {
                                                public void onClick(View v) {
                                                        regFlavors_intent = new Intent(v.getContext(), FlavorCuisines.class);
                                                        regFlavors_intent.putExtra("CuisinesTitle","Gujrati Cuisine");
                                                        regFlavors_intent.putExtra("StateId", KGUJRAT);
                                                        startActivityForResult(regFlavors_intent, 0);   
                                                }
                                        });
                                       
                                        regFlavors_btnKashmiri.setOnClickListener(new OnClickListener() {
                                                public void onClick(View v) {
                                                        regFlavors_intent = new Intent(v.getContext(), FlavorCuisines.class);
                                                        regFlavors_intent.putExtra("CuisinesTitle","Kashmiri Cuisine");
                                                        regFlavors_intent.putExtra("StateId", KKASHMIR);
                                                        startActivityForResult(regFlavors_intent, 0);   
                                                }
                                        });
                                       
                                        regFlavors_btnMuglai.setOnClickListener(new OnClickListener() {
                                                public void onClick(View v) {
                                                        regFlavors_intent = new Intent(v.getContext(), FlavorCuisines.class);
                                                        regFlavors_intent.putExtra("CuisinesTitle","Muglai Cuisine");
                                                        regFlavors_intent.putExtra("StateId", KMUGLAI);
                                                        startActivity(regFlavors_intent);   
                                                }
                                        });
                                       
                                        regFlavors_btnKerali.setOnClickListener(new OnClickListener() {
                                                public void onClick(View v) {
                                                        regFlavors_intent = new Intent(v.getContext(), FlavorCuisines.class);
                                                        regFlavors_intent.putExtra("CuisinesTitle","Kerali Cuisine");
                                                        regFlavors_intent.putExtra("StateId", KKERALA);
                                                        startActivity(regFlavors_intent);   
                                                }
                                        });
                                       
                                        regFlavors_btnGoan.setOnClickListener(new OnClickListener() {
                                                public void onClick(View v) {
                                                        regFlavors_intent = new Intent(v.getContext(), FlavorCuisines.class);
                                                        regFlavors_intent.putExtra("CuisinesTitle","Goan Cuisine");
                                                        regFlavors_intent.putExtra("StateId", KGOA);
                                                        startActivity(regFlavors_intent);   
                                                }
                                        });
                                       
                                        regFlavors_btnPunjabi.setOnClickListener(new OnClickListener() {
                                            public void onClick(View v) {
                                                    regFlavors_intent = new Intent(v.getContext(), FlavorCuisines.class);
                                                    regFlavors_intent.putExtra("CuisinesTitle","Punjabi Cuisine");
                                                    regFlavors_intent.putExtra("StateId", KPUNJAB);
                                                    startActivity(regFlavors_intent);   
                                            }
                                    });
                                       
                                        regFlavors_btnRajasthani.setOnClickListener(new OnClickListener() {
                                            public void onClick(View v) {
                                                    regFlavors_intent = new Intent(v.getContext(), FlavorCuisines.class);
                                                    regFlavors_intent.putExtra("CuisinesTitle","Rajasthani Cuisine");
                                                    regFlavors_intent.putExtra("StateId", KRAJASTHAN);
                                                    startActivity(regFlavors_intent);   
                                            }
                                    });
                                       
                               
                                        // The table, the title and the search image button each
                                        // reset the counter to zero and start a fresh instance,
                                        // which therefore builds the grid again and reopens the
                                        // search dialog.
                                        TableLayout tbl= (TableLayout)findViewById(R.id.RegFlavors_table);
                                        tbl.setOnClickListener(new OnClickListener() {
                                                public void onClick(View v) {
                                                        searchCounter=0;
                                                        regFlavors_intent = new Intent(v.getContext(), RegionalSearchMenu.class);
                                                        startActivity(regFlavors_intent);
                                                }
                                        });      
                               
                                        regFlavors_txtTitle= (TextView)findViewById(R.id.RegFlavors_txtTitle);
                                        regFlavors_txtTitle.setOnClickListener(new OnClickListener() {
                                                public void onClick(View v) {
                                                        searchCounter=0;
                                                        regFlavors_intent = new Intent(v.getContext(), RegionalSearchMenu.class);
                                                        startActivityForResult(regFlavors_intent, 0);
                                                }
                                        });  
                                       
                                        regFlavors_imgBtnSearch=(ImageButton)findViewById(R.id.RegFlavors_imgBtnSearch);
                                        regFlavors_imgBtnSearch.setOnClickListener(new OnClickListener(){
                                                public void onClick(View v) {
                                                        searchCounter=0;
                                                        regFlavors_intent = new Intent(v.getContext(), RegionalSearchMenu.class);
                                                        startActivity(regFlavors_intent);
                                                }                                 
                                        }); 
                        }
                        // Incremented after the grid branch, so later instances skip the grid
                        // unless one of the controls above resets the counter first.
                        searchCounter++;
                }
                catch(Throwable e)	{
   				   // Turns the stack trace into text for the error log instead of letting the
   				   // exception end the activity.
   				   StringWriter errorLog = new StringWriter();
   				   e.printStackTrace(new PrintWriter(errorLog));
   				 serverComm.sendErrorLog(errorLog.toString());
                }
    }
     
    /**
     * Runs a count query filtered as "stateId = " plus the id and returns the number of rows as a
     * string, e.g. "7" gives the filter "stateId = 7". Each call overwrites regFlavors_cursor, so
     * after onCreate the field holds the last state's cursor, while every cursor stays managed.
     */
    public String numberOfRecipesInStates(String state)
    {
    	 try{
    	regFlavors_cursor=StartFlavor.dBAdaptor.getTotalNumberOfRecipe("stateId = "+state);
    	 // Hands the cursor to the activity so its lifecycle follows the activity's own.
    	 startManagingCursor(regFlavors_cursor);
        
    	 }
    	 catch(Throwable e)	{
			   StringWriter errorLog = new StringWriter();
			   e.printStackTrace(new PrintWriter(errorLog));
			 serverComm.sendErrorLog(errorLog.toString());
    	 }
        return ""+regFlavors_cursor.getCount();
    }
       
    /**
     * Opens the platform search UI with no initial query, no text selection, no extra app data and
     * local (not global) search. It always returns true to report the request as handled, even
     * when startSearch threw.
     */
    public boolean onSearchRequested()
    {
    	try{
    	 startSearch(null,false,null,false);
    	}
    	catch(Throwable e)	{
    		   StringWriter errorLog = new StringWriter();
    		   e.printStackTrace(new PrintWriter(errorLog));
    		 serverComm.sendErrorLog(errorLog.toString());
       }
        return true;
    }
                
    /**
     * Replaces the content with the results layout, wires its navigation and search controls, and
     * then turns the SearchManager.QUERY extra into a recipe query. The result cursor feeds the
     * parallel lists, the veg and non-veg counters, the title count and the list adapter.
     */
    public void searchMethod(Intent queryIntent)
    {
    	try{
    	Log.v("---Menu", "--with in searchMethod-");
    	isSearched=false;
                      
            // The layout must be set before the findViewById calls below, because they look up
            // views in the results layout.
            setContentView(R.layout.regional_menu);
            regionalSearch_txtTitle  = (TextView) findViewById(R.id.Regional_txtTitle);
            regionalSearch_txtNoRecipeFound = (TextView) findViewById(R.id.Regional_txtNoRecipeFound);
            regionalSearch_imgBtnSearch=(ImageButton)findViewById(R.id.Regional_imgBtnSearch);
            RelativeLayout l=(RelativeLayout) findViewById(R.id.Regional_baseLayout);
            
            // The default background; it is replaced below only when every counted result row
            // falls in one category.
            l.setBackgroundDrawable(getResources().getDrawable(R.drawable.back_img));
                      
            regionalSearch_btnRegionalFlavours = (Button) findViewById(R.id.Regional_btnReginalFlavours);
            regionalSearch_btnHome = (Button) findViewById(R.id.Regional_btnHome);
            regionalSearch_btnBack = (Button) findViewById(R.id.Regional_btnBack);
                      
            // Opens the region list screen and finishes this one, so Back does not return to these
            // results.
            regionalSearch_btnRegionalFlavours.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                                Intent intent = new Intent(RegionalSearchMenu.this, FlavorofRegions.class);
                                startActivity(intent);
                                finish();
                        }
              });    
                      
            regionalSearch_btnHome.setOnClickListener(new OnClickListener() {
                      public void onClick(View v) {
                              Intent intent = new Intent(RegionalSearchMenu.this, StartFlavor.class);
                              // CLEAR_TOP brings an existing StartFlavor instance forward and
                              // clears the activities above it in the task.
                              intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                              startActivity(intent);
                              finish();
                      }
            });
                      
            regionalSearch_btnBack.setOnClickListener(new OnClickListener() {
                      public void onClick(View v) {
                              finish();
                      }
            });
                      
            // The table, the title and the image button reopen the search dialog in place, without
            // starting a new instance, unlike the grid's controls.
            final TableLayout Regional_tbl=(TableLayout) findViewById(R.id.Regional_table);
                      
            Regional_tbl.setOnClickListener(new OnClickListener() {
                      public void onClick(View v) {
                              onSearchRequested();
                      }
            });
                      
            regionalSearch_txtTitle.setOnClickListener(new OnClickListener() {
                      public void onClick(View v) {
                              onSearchRequested();
                      }
            });             
            regionalSearch_imgBtnSearch.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                            onSearchRequested();
                    }
            });
                      
            String searchKeywords=queryIntent.getStringExtra(SearchManager.QUERY);   
                      
            // An empty query only logs; the results layout and buttons stay, but no adapter is set
            // and the title keeps its layout text.
            if(searchKeywords.equals(""))
            {
                    Log.v("---Menu", "--no keyword is entered--");
            }
            else{
                    // Double the quotes so the keyword stays inside the SQL string literals
                    searchKeywords=searchKeywords.replace("'", "''");
                    // First a lookup in the ingredient master, e.g. the keyword dal gives
                    // "searchTags LIKE '%dal%'".
                    String searchUpdated ="searchTags LIKE '%"+searchKeywords+"%'";
                    String newkey=null, newkeys="";
                    // Each returned row supplies an ingredient name at column 1, and that name
                    // becomes extra OR terms in the recipe query.
                    search_cursor=StartFlavor.dBAdaptor.getIngrediantName(searchUpdated);
                    startManagingCursor(search_cursor);
                            if(search_cursor!=null && search_cursor.moveToFirst()==true)
                            {
                                    do
                                    {
                                            newkey = search_cursor.getString(KINGREDIENT_NAME);
                                            Log.v("---Menu", "--newkey--"+newkey);
                                            // The name of every matching ingredient is searched
                                            // for in recipe names and ingredient text. When
                                            // nothing matches, newkeys stays empty.
                                            newkey=newkey.replace("'", "''");
                                            newkeys+=" OR recipeName LIKE '%"+newkey+"%'"+
                                                            " OR recipeIngredients LIKE '%"+newkey+"%'";
                                    }while(search_cursor.moveToNext()==true);
                            }
                                            // With keyword dal and one matching ingredient toor
                                            // this gives "stateId != 0 AND (recipeName LIKE
                                            // '%dal%' OR recipeName LIKE '%toor%' OR
                                            // recipeIngredients LIKE '%toor%' OR recipeIngredients
                                            // LIKE '%dal%' OR mainIngrediantId in (...) OR
                                            // secondIngredientId in (...)) order by recipeName
                                            // asc". The parentheses keep every OR term under
                                            // stateId != 0, because AND binds tighter than OR. The
                                            // sort fixes the row order that the lists and the
                                            // adapter share.
                                            String search_query="stateId != 0 AND (recipeName LIKE '%"+searchKeywords+"%'"+
                                                                            newkeys+
                                                                            " OR recipeIngredients LIKE '%"+searchKeywords+"%'"+
                                                                            " OR mainIngrediantId in (select ingrediantId from mainIngredientMaster where searchTags LIKE '%"+searchKeywords+"%') "+
                                                                            " OR secondIngredientId in  (select ingrediantId from mainIngredientMaster where searchTags LIKE '%"+searchKeywords+"%')"+
                                                                            ")"+
                                                                            " order by recipeName asc";
                                            Log.v("Alex", search_query);
                                            // The field now points at the recipe cursor; the
                                            // ingredient cursor was already handed to
                                            // startManagingCursor.
                                            search_cursor=StartFlavor.dBAdaptor.getSearchResult(search_query);
             Log.v("---Cursor",""+search_cursor);
             Log.v("---Menu","--appData search_cursor"+search_cursor.getCount());
             startManagingCursor(search_cursor);
             // Fresh lists on every search, so positions never carry over from an earlier result.
             db_results = new ArrayList();
             db_categoryResult=new ArrayList();
             if(search_cursor!=null && search_cursor.moveToFirst()==true){
                     do{
                             db_results.add(search_cursor.getString(KRECIPE_NAME));
                             db_categoryResult.add(search_cursor.getString(KRECIPE_CATEGORY));
                             String back_category=search_cursor.getString(KRECIPE_CATEGORY);
                             // Category "1" counts as non-veg and "2" as veg; any other value is
                             // counted in neither.
                             if(back_category.equals("1"))
                             {
                                     nonveg_count=nonveg_count+1;
                             }
                             if(back_category.equals("2"))
                             {
                                     veg_count=veg_count+1;
                             }
                     }while(search_cursor.moveToNext()==true);}
             // For example, 3 veg and 0 non-veg rows give the green background and 0 veg with 2
             // non-veg give red. Mixed results or no counted rows keep back_img.
             if(veg_count>0 && nonveg_count==0){
                         l.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_background));
             }    
             if(nonveg_count>0 && veg_count==0)
             {
                         l.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_background));
             }                  
                                    
             // The title shows the row count, e.g. "Search Result(5)", and the no-recipe label
             // appears only at zero.
             regionalSearch_txtTitle.setText("Search Result("+search_cursor.getCount()+")");
             if(search_cursor.getCount()==0){
                     regionalSearch_txtNoRecipeFound.setVisibility(View.VISIBLE);    
             }else{regionalSearch_txtNoRecipeFound.setVisibility(View.GONE);}
                                            
            // The adapter walks the same cursor in the same order, so list position i matches
            // index i of db_results and db_categoryResult.
            efficientAdapter=new EfficientAdapter(this,search_cursor);
            setListAdapter(efficientAdapter);  
        }
   }
    catch(Throwable e)	{
		   StringWriter errorLog = new StringWriter();
		   e.printStackTrace(new PrintWriter(errorLog));
		 serverComm.sendErrorLog(errorLog.toString());
   }
 }
  
                        /**
                         * Looks up the tapped row's name and category in the parallel lists and
                         * starts RecipeDescription with the extras Background, CuisinesTitle and
                         * CategoryId. The flag is set first so that the onStop caused by the new
                         * screen does not finish this activity.
                         */
                        @Override
                        protected void onListItemClick(ListView l, View v, int position, long id) {
                        	try{
                            	isListClicked=true;
                                Log.v("---Menu", "--View-----------"+position);
                                Log.v("---Menu", "--View-----------"+db_results.size());
                                selectedRecipeName=""+db_results.get(position);
                                category=""+db_categoryResult.get(position);
                                // Only "1" and "2" set the colour and category; any other value
                                // leaves the field values from an earlier tap, or null, in the
                                // extras.
                                if(category.equals("1")){
                                        regionalSearch_strBackgroundColor="red";
                                        selectedRecipeCategory="nonveg";
                                }
                                if(category.equals("2")){
                                        regionalSearch_strBackgroundColor="green";
                                        selectedRecipeCategory="veg";        
                                }
                                Log.v("---Menu", "--View-----------"+db_results.get(position));
                                regionalSearch_intent = new Intent(this, RecipeDescription.class);
                                regionalSearch_intent.putExtra("Background",regionalSearch_strBackgroundColor);
                                regionalSearch_intent.putExtra("CuisinesTitle",selectedRecipeName);
                                regionalSearch_intent.putExtra("CategoryId",selectedRecipeCategory);
                                if (regionalSearch_intent != null) {
                                    startActivity(regionalSearch_intent);
                                }
                             } 
                        	 catch(Throwable e)	{
                			   StringWriter errorLog = new StringWriter();
                			   e.printStackTrace(new PrintWriter(errorLog));
                			   serverComm.sendErrorLog(errorLog.toString());
                        	 }
                        }
      
       /**
        * Any stop that a list tap did not cause finishes this activity, so leaving through a
        * region button, Home or another app removes it. After returning from a recipe the flag is
        * clear again, so the next stop finishes it.
        */
       @Override
       protected void onStop() {
               super.onStop();
               try{
                       if(isListClicked==true){
                                isListClicked=false;
                                Log.v("---Menu", "--counter if onStop()-");
                       }else{finish();}                    
               }
                catch(Throwable e)	{
		   StringWriter errorLog = new StringWriter();
		   e.printStackTrace(new PrintWriter(errorLog));
		 serverComm.sendErrorLog(errorLog.toString());
               }
       }
      @Override
      protected void onActivityResult(int requestCode, int resultCode, Intent data) {
              super.onActivityResult(requestCode, resultCode, data);
      }
      
      @Override
      protected void onDestroy(){
              super.onDestroy();

      }
      
/**
 * List adapter over the search cursor: newView inflates a menu_item row, and bindView colours it
 * by category and loads the recipe icon and state image from the app assets.
 */
private class EfficientAdapter extends CursorAdapter { 
        
      private final LayoutInflater mInflater;
      private Cursor mCursor;
      private Context mContext;
      /**
       * Assets of the enclosing activity, opened for every bound row.
       */
      AssetManager assetManager;
      
      Bitmap bmImg_State, bmImg_Icon;
      public EfficientAdapter(Context context, Cursor cursor) {
             // The third argument turns on auto-requery, so the adapter requeries when the
             // cursor's content changes.
             super(context, cursor, true);
             mInflater = LayoutInflater.from(context);
             mContext = context;
             try{
                     Log.v("---Menu", "--EfficientAdapter");
             	assetManager= getAssets();
             }
             catch(Throwable e)	{
      		   StringWriter errorLog = new StringWriter();
      		   e.printStackTrace(new PrintWriter(errorLog));
      		 serverComm.sendErrorLog(errorLog.toString());
               }
      }
             
      @Override 
      public void bindView(View view, Context context, Cursor cursor) {
              try {
                      LinearLayout llay=(LinearLayout)view.findViewById(R.id.RowLnrLay);
                      
                      // Category "1" gives a red cell and the nonveg asset folder; any other value
                      // gives a green cell and the veg folder, which the icon path below reads.
                      if(cursor.getString(KRECIPE_CATEGORY).equals("1"))
                      {
                              llay.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_table_cell));
                              category="nonveg";
                      }
                      else {
                              llay.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_table_cell));
                              category="veg";
                      }
                    
                      TextView t = (TextView) view.findViewById(R.id.menu_text);
                      
                      t.setText(cursor.getString(KRECIPE_NAME));
                      Log.v("---Menu","--bindView"+cursor.getString(KRECIPE_NAME));
                      cursor.getString(KRECIPE_MAININGREDIENTID);              
                  
                      try{  
                    	  // The icon path is category/recipe id.jpg; e.g. a non-veg recipe with id
                    	  // 42 loads nonveg/42.jpg. A missing asset is printed and shows no icon.
                    	  InputStream image=assetManager.open(category+"/"+cursor.getString(KRECIPE_ID)+".jpg");
                    	  bmImg_Icon=BitmapFactory.decodeStream(image);
                    	  image.close();
                      }catch(Exception e){bmImg_Icon=null;e.printStackTrace();}
            
                      ImageView imgView_icon=(ImageView)view.findViewById(R.id.icon);
                      imgView_icon.setImageBitmap(bmImg_Icon);
                        
                      // The state image path comes from the state id, e.g. id 7 opens
                      // state_img/state_7.png. If the open fails, the field keeps the bitmap from
                      // the last successful load.
                      String StateId=cursor.getString(KRECIPE_STATEID);
                      try{  
                    	  InputStream image=assetManager.open("state_img/state_"+StateId+".png");
                    	  bmImg_State=BitmapFactory.decodeStream(image);
                    	  image.close();
                      }catch(Exception e){e.printStackTrace();}
            
                      ImageView imgView_state=(ImageView)view.findViewById(R.id.state_icon);
                      imgView_state.setImageBitmap(bmImg_State);
              } catch(Throwable e)	{
      		   StringWriter errorLog = new StringWriter();
      		   e.printStackTrace(new PrintWriter(errorLog));
      		 serverComm.sendErrorLog(errorLog.toString());
			}
             }      
       
       
       @Override
       public View newView(Context context, Cursor cursor, ViewGroup parent) {
               final View view = mInflater.inflate(R.layout.menu_item, parent, false);      
               return view;
       }
}  
}
