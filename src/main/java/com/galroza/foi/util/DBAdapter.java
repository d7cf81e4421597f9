/*
 * Singleton access to the bundled recipe database through one shared handle. The private
 * constructor has DatabaseHelper copy the database if it is missing, then stores the helper's
 * writable handle in the static db field. openDatabase returns the cached adapter and rebuilds it
 * only when no usable handle remains, so it must be called before any query. Each query method
 * reports failures through ErrorLog and returns null instead of throwing, and closeDatabase closes
 * the handle so that the next openDatabase builds a new adapter.
 */
package com.galroza.foi.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class DBAdapter {
	private static final String DATABASE_TABLE = "recipeDetailMaster";
	private static final String INGREDIENT_TABLE = "mainIngredientMaster";
	private ErrorLog serverComm = new ErrorLog();
	/**
	 * Static, so a rebuilt adapter overwrites it; if opening fails, it keeps its old value, which
	 * may be null or closed, and openDatabase then rebuilds again on the next call.
	 */
	private static SQLiteDatabase db;

	private static DBAdapter ref = null;
	/**
	 * Shared by all query methods and never closed by the adapter; each returned cursor belongs to
	 * the caller.
	 */
	Cursor mCursor;
	private DatabaseHelper myDbHelper;
	private final Context context;

	private DBAdapter(Context ctx) {
		this.context = ctx;
		myDbHelper = new DatabaseHelper(context);
		
		try {
			try {
				myDbHelper.createDataBase();
			} catch (IOException ioe) {
				throw new Error("Unable to create database");
			}

			try {
				// Opens a separate read-only handle kept inside the helper; queries use only the
				// writable handle fetched on the next line.
				myDbHelper.openDataBase();
				db = myDbHelper.getWritableDatabase();
			} catch (SQLException sqle) {
				Log.v("---DBAdapter--","---SQLException openDataBase----"+sqle);
			}
		}
		catch (Throwable e) {
			// The stack trace is turned into text for ErrorLog; every catch block in this class
			// does the same.
			StringWriter errorLog = new StringWriter();
			e.printStackTrace(new PrintWriter(errorLog));
			serverComm.sendErrorLog(errorLog.toString());
		}
	}

/**
 * The adapter is built again when there is none yet, or when its connection failed to open or
 * was closed by closeDatabase; otherwise the first Context is kept.
 */
public static DBAdapter openDatabase(Context context) {
		if (ref == null || db == null || !db.isOpen()) {
			ref = new DBAdapter(context);
		}
	return ref;
	
	}

	/* ---closes the database--- */
	public void closeDatabase( ) {
		// Afterwards db.isOpen() is false, which is what makes openDatabase build a new adapter.
		try{
			if(db != null){
				db.close();
			}
			 myDbHelper.close();
	 	}catch (Throwable e) {
		StringWriter errorLog = new StringWriter();
		e.printStackTrace(new PrintWriter(errorLog));
		serverComm.sendErrorLog(errorLog.toString());
	}
	}

	/**
	 * Each query aliases its id column as _id, the column Android's CursorAdapter requires.
	 */
	public Cursor getTotalNumberOfRecipe(String whereClause) {
		try{
			// Clearing first makes a failed query return null rather than the cursor from the
			// previous call.
			mCursor = null;
			mCursor = db.query(DATABASE_TABLE, new String[] { "recipeId AS _id",
					"stateId", "isFavorite" }, whereClause, null, null, null,
					null);
		}catch (Throwable e) {
			StringWriter errorLog = new StringWriter();
			e.printStackTrace(new PrintWriter(errorLog));
			serverComm.sendErrorLog(errorLog.toString());
		}
		// If the query throws, null is returned.
		return mCursor;
	}

	/**
	 * whereClause is used as raw SQL with no selection arguments; null selects every row.
	 * getSearchResult runs the same query, since SQLite column names ignore case.
	 */
	public Cursor getList(String whereClause) {
		try{
			mCursor = null;
			mCursor = db.query(DATABASE_TABLE, new String[] { "recipeId AS _id",
					"recipeName", "mainIngrediantId", "stateId", "categoryId",
					"isFavorite" }, whereClause, null, null, null, null);
		}catch (Throwable e) {
			StringWriter errorLog = new StringWriter();
			e.printStackTrace(new PrintWriter(errorLog));
			serverComm.sendErrorLog(errorLog.toString());
		}
		return mCursor;
	}

	public Cursor getRecipe(String whereClause) {
		try{
			mCursor = null;
			mCursor = db.query(DATABASE_TABLE, new String[] { "recipeId AS _id",
					"recipeName", "recipeIngredients", "procedure", "isFavorite" },
					whereClause, null, null, null, null);
			}catch (Throwable e) {
				StringWriter errorLog = new StringWriter();
				e.printStackTrace(new PrintWriter(errorLog));
				serverComm.sendErrorLog(errorLog.toString());
			}
		return mCursor;
	}

	public Cursor getMainIngredientID(String whereClause) {
		try{
			mCursor = null;
			mCursor = db.query(INGREDIENT_TABLE, new String[] { "ingrediantId AS _id",
					"ingrediantName", "searchTags" }, whereClause, null, null, null,
					null);
			}catch (Throwable e) {
				StringWriter errorLog = new StringWriter();
				e.printStackTrace(new PrintWriter(errorLog));
				serverComm.sendErrorLog(errorLog.toString());
			}
		return mCursor;

	}

	public Cursor getSearchResult(String whereClause) {
		try{
			mCursor = null;
			mCursor = db.query(DATABASE_TABLE, new String[] { "recipeId AS _id",
					"recipeName", "mainIngrediantID", "stateId", "categoryId",
					"isFavorite" }, whereClause, null, null, null, null);
		}catch (Throwable e) {
			StringWriter errorLog = new StringWriter();
			e.printStackTrace(new PrintWriter(errorLog));
			serverComm.sendErrorLog(errorLog.toString());
		}
		return mCursor;
	}

	/**
	 * Same columns as getList, sorted by recipeName in ascending order.
	 */
	public Cursor getFavorite(String whereClause) {
		try{
			mCursor = null;
			mCursor = db.query(DATABASE_TABLE, new String[] { "recipeId AS _id",
					"recipeName", "mainIngrediantID", "stateId", "categoryId",
					"isFavorite" }, whereClause, null, null, null, "recipeName");
		}catch (Throwable e) {
			StringWriter errorLog = new StringWriter();
			e.printStackTrace(new PrintWriter(errorLog));
			serverComm.sendErrorLog(errorLog.toString());
		}
		return mCursor;
	}

	/**
	 * Failures are reported and swallowed, so the caller gets no sign that the update did not
	 * happen.
	 */
	public void setFavrites(String whereClause, ContentValues vals) {
		try{
			// A null whereClause updates every row in the table. The affected row count is only
			// logged.
			int no_of_rows = db.update(DATABASE_TABLE, vals, whereClause, null);
			Log.v("---DBAdapter--", "---within setFavrites" + no_of_rows);
		}catch (Throwable e) {
			StringWriter errorLog = new StringWriter();
			e.printStackTrace(new PrintWriter(errorLog));
			serverComm.sendErrorLog(errorLog.toString());
		}
	}

	/**
	 * Like getMainIngredientID but without searchTags.
	 */
	public Cursor getIngrediantName(String whereClause) {
		try{
			Log.v("---DBAdapter--", "---within getIngrediantName");
			mCursor = null;
			mCursor = db.query(INGREDIENT_TABLE, new String[] {
					"ingrediantId as _id", "ingrediantName" }, whereClause, null, null,
					null, null);
		}catch (Throwable e) {
			StringWriter errorLog = new StringWriter();
			e.printStackTrace(new PrintWriter(errorLog));
			serverComm.sendErrorLog(errorLog.toString());
		}
		return mCursor;
		
	}

}
