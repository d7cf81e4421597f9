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
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Copies the bundled database on first run. Every method catches Throwable and reports it through
 * ErrorLog, so nothing propagates despite the throws clauses; only copyDataBase hands its failure
 * on to createDataBase.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static String DB_PATH = "/data/data/com.galroza.foi.app/databases/";
	/**
	 * The path check fails for a new DB_NAME, and that triggers a fresh copy. Nothing here deletes
	 * the file under the old name.
	 */
	private static String DB_NAME = "flavorDatabase_1_1_4.sqlite";
	private SQLiteDatabase myDataBase;
	private ErrorLog serverComm = new ErrorLog();
	private final Context myContext;

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 * 
	 * @param context
	 */
	public DatabaseHelper(Context context) {

		// Version 1 with empty onCreate and onUpgrade, so the schema comes only from the asset.
		super(context, DB_NAME, null, 1);
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
		Log.v("---DatabaseHelper--", "---within DatabaseHelper----");
		this.myContext = context;
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 */
	public void createDataBase() throws IOException {

		try {
			Log.v("---DatabaseHelper--", "---within createDataBase----");
			boolean dbExist = checkDataBase();

			if (dbExist) {
				// do nothing - database already exist
				Log.v("---DatabaseHelper--", "---dbExist----");
			} else {
				// By calling this method and empty database will be created
				// into
				// the default system path
				// of your application so we are gonna be able to overwrite that
				// database with our database.
				this.getReadableDatabase();
				try {
					copyDataBase();
					// Closing drops the connection that getReadableDatabase opened on the empty
					// file, so the next open reads the copied data.
					close();
				} catch (IOException e) {
					// The partial copy is deleted, so the next start copies the database again. This
					// Error is caught by the outer Throwable handler below and only reported.
					myContext.deleteDatabase(DB_NAME);
					throw new Error("Error copying database" + e);
				}
			}
		} catch (Throwable e) {
			StringWriter errorLog = new StringWriter();
			e.printStackTrace(new PrintWriter(errorLog));
			serverComm.sendErrorLog(errorLog.toString());
		}

	}

	/**
	 * Checks whether the database file can be opened.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {
		try {
			String myPath = DB_PATH + DB_NAME;

			try {

				Log.v("---DatabaseHelper--",
						"---within checkDataBase opening database----");
				// The result is kept in the myDataBase field, and the return value below reads
				// that field.
				myDataBase = SQLiteDatabase.openDatabase(myPath, null,
						SQLiteDatabase.OPEN_READONLY);

			} catch (SQLiteException e) {
				// database doesn't exist yet.
				Log.v("---DatabaseHelper--", "---within checkDataBase----" + e);
			}
			if (myDataBase != null) {
				myDataBase.close();
			}

		} catch (Throwable e) {
			StringWriter errorLog = new StringWriter();
			e.printStackTrace(new PrintWriter(errorLog));
			serverComm.sendErrorLog(errorLog.toString());
		}
		return myDataBase != null;
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transferring bytestream.
	 */
	private void copyDataBase() throws IOException {

		InputStream myInput = null;
		OutputStream myOutput = null;
		try {
			Log.v("---DatabaseHelper--", "---within copyDataBase----");
			// Open your local db as the input stream
			myInput = myContext.getAssets().open(DB_NAME);

			// Path to the just created empty db
			String outFileName = DB_PATH + DB_NAME;

			// Open the empty db as the output stream
			myOutput = new FileOutputStream(outFileName);

			// transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at the end of the asset. Each pass writes only the length bytes
			// actually read.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			Log.v("---DatabaseHelper--", "--- after coping----");

			myOutput.flush();
		} catch (Throwable e) {
			StringWriter errorLog = new StringWriter();
			e.printStackTrace(new PrintWriter(errorLog));
			serverComm.sendErrorLog(errorLog.toString());
			// The failure is handed on, so createDataBase does not keep a partial copy.
			throw new IOException(e);
		} finally {
			// Close the streams, also when the copy failed
			if (myOutput != null)
				myOutput.close();
			if (myInput != null)
				myInput.close();
		}

	}

	public void openDataBase() throws SQLException {
		try {
			Log.v("---DatabaseHelper--", "---within openDataBase----");
			// Open the database
			String myPath = DB_PATH + DB_NAME;
			Log.v("---DatabaseHelper--",
					"---before SQLiteDatabase.openDatabase----" + myPath);

			// The handle is read-only, and on failure the field keeps its earlier value.
			myDataBase = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (Throwable e) {
			StringWriter errorLog = new StringWriter();
			e.printStackTrace(new PrintWriter(errorLog));
			serverComm.sendErrorLog(errorLog.toString());
		}

	}

	@Override
	public synchronized void close() {

		try {
			// The read-only handle is closed first, then the helper's own connection. Errors are
			// reported, not thrown.
			if (myDataBase != null)
				myDataBase.close();

			super.close();
		} catch (Throwable e) {
			StringWriter errorLog = new StringWriter();
			e.printStackTrace(new PrintWriter(errorLog));
			serverComm.sendErrorLog(errorLog.toString());
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
