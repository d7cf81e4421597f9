package com.galroza.foi.util;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serves a prebuilt SQLite file from assets: it is copied once to DB_PATH + DB_NAME and then
 * opened read-only.
 */
public class CopyOfDatabaseHelper extends SQLiteOpenHelper {

	private static String DB_PATH = "/data/data/com.galroza.flavor/databases/";
	private static String DB_NAME = "flavorDatabase.sqlite";
	private SQLiteDatabase myDataBase;
	private final Context myContext;

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 * 
	 * @param context
	 */
	public CopyOfDatabaseHelper(Context context) {

		// The schema comes only from the copied asset file, because onCreate and onUpgrade do no
		// schema work at version 1.
		super(context, DB_NAME, null, 1);
		Log.v("---DatabaseHelper--", "---within DatabaseHelper----");
		this.myContext = context;
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 * */
	public void createDataBase() throws IOException {
		Log.v("---DatabaseHelper--", "---within createDataBase----");
		boolean dbExist = checkDataBase();

		// The check is by path only, so a changed asset under the same DB_NAME is never copied
		// again once a file exists.
		if (dbExist) {
			// do nothing - database already exist
			Log.v("---DatabaseHelper--", "---dbExist----");
		} else {
			// By calling this method and empty database will be created into
			// the default system path
			// of your application so we are gonna be able to overwrite that
			// database with our database.
			this.getReadableDatabase();
			try {
				copyDataBase();
			} catch (IOException e) {
				// An IOException is rethrown as an unchecked Error, so it escapes the throws
				// IOException contract of this method.
				throw new Error("Error copying database" + e);
			}
		}
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {

		SQLiteDatabase checkDB = null;

		String myPath = DB_PATH + DB_NAME;

		try {
			Log.v("---DatabaseHelper--",
					"---within checkDataBase opening database----");
			// Any SQLiteException counts as "not present", whether the file is missing or cannot
			// be opened as a database.
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);

		} catch (SQLiteException e) {

			// database doesn't exist yet.
			Log.v("---DatabaseHelper--", "---within checkDataBase----" + e);
		}

		// The handle is closed before returning, so the check does not hold a connection open.
		if (checkDB != null) {

			checkDB.close();

		}

		return checkDB != null;
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transferring bytestream.
	 * */
	private void copyDataBase() throws IOException {
		Log.v("---DatabaseHelper--", "---within copyDataBase----");
		// Open your local db as the input stream
		InputStream myInput = myContext.getAssets().open(DB_NAME);
		OutputStream myOutput = null;
		try {
			// Path to the just created empty db
			String outFileName = DB_PATH + DB_NAME;

			// Open the empty db as the output stream
			myOutput = new FileOutputStream(outFileName);

			// transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at the end of the asset, which ends the loop. Only length bytes are
			// written per pass, not the whole 1024-byte buffer.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			Log.v("---DatabaseHelper--", "--- after coping----");

			myOutput.flush();
		} finally {
			// Close the streams, also when the copy failed
			if (myOutput != null)
				myOutput.close();
			myInput.close();
		}

	}

	public void openDataBase() throws SQLException {
		Log.v("---DatabaseHelper--", "---within openDataBase----");
		// Open the database
		String myPath = DB_PATH + DB_NAME;
		Log.v("---DatabaseHelper--",
				"---before SQLiteDatabase.openDatabase----" + myPath);

		// The handle is read-only, so updates through myDataBase fail.
		myDataBase = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READONLY);
	}

	@Override
	public synchronized void close() {

		// The handle from openDataBase is released before the helper's own connection.
		if (myDataBase != null)
			myDataBase.close();

		super.close();

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.v("---DatabaseHelper--", "---onCreate----");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
