/*
 * Backs a list view with parallel string lists: row captions, asset paths for a left and a right
 * image, and a category per row, all read at the same position. Each row view is inflated once and
 * reused through a ViewHolder kept in its tag. In "favorite" mode both images are decoded from the
 * app assets, the left one is clipped to rounded corners, and the row background is picked by
 * category. In any other mode only the left image is shown, the right one is hidden and the
 * background is transparent.
 */
package com.galroza.foi.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class LazyAdapter extends BaseAdapter {

	/**
	 * Selects the row mode; getView calls equals on it, so it must be non-null by then.
	 */
	String flag = null;
	/**
	 * Its size is the row count, so the image and category lists need at least as many entries.
	 */
	private ArrayList<String> db_results_str;
	private ArrayList<String> db_results_imgRight;
	private ArrayList<String> db_results_imgLeft;
	private ArrayList<String> stateID;
	private ArrayList<String> fFCategory;
	

	private static final int KRECIPE_ID = 0;
	private static final int KRECIPE_NAME = 1;
	private static final int KRECIPE_MAININGREDIENTID = 2;
	private static final int KRECIPE_STATEID = 3;
	AssetManager assetManager;

	private Activity activity;
	/**
	 * Static, so every constructor call replaces the inflater that all instances share.
	 */
	private static LayoutInflater inflater = null;
	/**
	 * Reassigned on each getView call, so each holds the bitmap decoded for the row most recently
	 * bound.
	 */
	private Bitmap bmImg_Left = null;
	private Bitmap bmImg_Right = null;

	

	public LazyAdapter() {
		super();
	}

	/**
	 * Keeps references to the given lists rather than building its own; image paths are later
	 * opened relative to the activity's assets.
	 */
	public LazyAdapter(Activity a, ArrayList<String> results_str,	ArrayList<String> results_imgLeft,ArrayList<String> results_imgRight,ArrayList<String> fFCategory1  , String myflag) {

		activity = a;
		flag=myflag;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		db_results_str = results_str;
		db_results_imgLeft= results_imgLeft;
		db_results_imgRight = results_imgRight;
		
		fFCategory = fFCategory1;

		assetManager = activity.getAssets();
	}

	public int getCount() {
		return db_results_str.size();
	}

	/**
	 * Returns the boxed position, not the row's text.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;
		// Only a fresh row pays for inflation and view lookups; a recycled row gets the same
		// holder back from its tag.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.inflayatonlist, null);

			holder = new ViewHolder();
			holder.text = (TextView) vi.findViewById(R.id.textinflayat);
			holder.imageLeft = (ImageView) vi.findViewById(R.id.imageinflayatleft);
			holder.imageRight = (ImageView) vi.findViewById(R.id.imageinflayatright);
			holder.relativeLayout = (RelativeLayout) vi.findViewById(R.id.inflatelinear);
			
			vi.setTag(holder);
			
			
		} else {
			holder = (ViewHolder) vi.getTag();
			
		}
		if(flag.equals("favorite")){
			try {
				// Each stream is closed right after its image is decoded, before the next one is
				// opened.
				InputStream image = assetManager.open(db_results_imgLeft.get(position));
				bmImg_Left = BitmapFactory.decodeStream(image);
				image.close();
				image = assetManager.open(db_results_imgRight.get(position));
				bmImg_Right = BitmapFactory.decodeStream(image);
				image.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
				// Only the left image gets rounded corners; the right one is shown as decoded.
				Bitmap btm = getRoundedCornerBitmap(bmImg_Left);//Rounded Corner
				Log.v("add" ,""+db_results_imgLeft.get(position));
				holder.text.setText(""+db_results_str.get(position));
				holder.imageLeft.setImageBitmap(btm);
				holder.imageRight.setImageBitmap(bmImg_Right);
				
				// Comparing from the literal means a null category gives the red cell rather than
				// throwing.
				if("veg".equals(fFCategory.get(position))){
					holder.relativeLayout.setBackgroundResource(R.drawable.green_table_cell);
				}else{
					holder.relativeLayout.setBackgroundResource(R.drawable.red_table_cell);
				}
		}
		else{
			// Non-favorite rows decode only the left image.
			try {
				InputStream image = assetManager.open(db_results_imgLeft.get(position));
				bmImg_Left = BitmapFactory.decodeStream(image);
				image.close();

			} catch (IOException e1) {
				e1.printStackTrace();
			}
				Log.v("add" ,""+db_results_imgLeft.get(position));
				holder.text.setText(""+db_results_str.get(position));
				
			
	    	 	Bitmap btm = getRoundedCornerBitmap(bmImg_Left);//Rounded Corner
				holder.imageLeft.setImageBitmap(btm);
				holder.imageRight.setVisibility(View.GONE);
				holder.relativeLayout.setBackgroundResource(android.R.color.transparent);
		}
		return vi;
	}

	public static class ViewHolder {
		public TextView text;
		public ImageView imageLeft;
		public ImageView imageRight;
		public RelativeLayout relativeLayout;
	}

	/**
	 * Makes an ARGB_8888 copy of the same size whose corners are cut with a 20 px radius, for
	 * example a 100x80 bitmap yields a 100x80 result. An opaque rounded rectangle is drawn first,
	 * and the source is then drawn with SRC_IN so it only shows where that rectangle left alpha.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		// Only this colour's full alpha matters; SRC_IN replaces its RGB with the source pixels.
		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = 20;

		paint.setAntiAlias(true);
		// Clears the canvas, so pixels outside the rounded rectangle stay transparent.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
		}

}
