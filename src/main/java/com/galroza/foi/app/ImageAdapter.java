/*
 * Backs a grid with one cell per entry of the drawable array. The cell count comes from that
 * array, and each cell shows the drawable and the caption at its position. Cells handed back by
 * the grid are reused, so a layout is only inflated when there is nothing to recycle.
 */
package com.galroza.foi.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One grid cell per tile, from layout on_grid: imggrid shows the tile's drawable and txtgrid its
 * caption. Both arrays are read at the same position.
 */
public class ImageAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Drawable resource ids; the length of this array sets the number of cells.
	 */
	private Integer[] mThumbIds;
	/**
	 * Must be at least as long as mThumbIds, or getView throws ArrayIndexOutOfBoundsException for
	 * the later positions.
	 */
	private String[] mCaptions;

	public ImageAdapter(Context c, Integer[] thumbIds, String[] captions) {
		mContext = c;
		mThumbIds = thumbIds;
		mCaptions = captions;
	}

	public int getCount() {
		return mThumbIds.length;
	}

	public Object getItem(int position) {
		// The boxed drawable resource id, not the cell view.
		return mThumbIds[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A non-null convertView is a cell inflated earlier, so only its image and text are
		// replaced.
		View cell = convertView;
		if (cell == null) {
			// Passing parent with attachToRoot false applies the grid's layout params without
			// adding the cell, which the grid does itself.
			cell = LayoutInflater.from(mContext).inflate(R.layout.on_grid, parent, false);
		}
		((ImageView) cell.findViewById(R.id.imggrid)).setImageResource(mThumbIds[position]);
		((TextView) cell.findViewById(R.id.txtgrid)).setText(mCaptions[position]);
		return cell;
	}

}
