/*
 * Loads every PosterData row through the DatabaseHelper DAO, then builds the screen in code. A
 * GridView gets a ContentListAdapter over the results and an ItemClickListener in mode 0, inside a
 * FrameLayout that becomes the content view.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.posters.PosterData;

import app.db.DatabaseHelper;
import app.ui2.ContentListAdapter;
import app.ui2.ItemClickListener;
import image.cache.ImageOptions;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows every poster as a thumbnail in a grid; a tap opens the poster.
 */
public class ThumbnailSearchActivity extends BaseActivity {
	/**
	 * The grid shows posters, so results hold PosterData.
	 */
	public boolean showPosters = true;
	public List results = new ArrayList();
	public final ImageOptions imageOptions = new ImageOptions();

	@Override
	public final void setupViews() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// On an SQLException the trace is printed and results stays the empty list, so the
			// grid shows nothing instead of failing.
			results = DatabaseHelper.getHelper(this).getDao(PosterData.class).queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		GridView grid = new GridView(this);
		// At density 2.0 a column is 240 pixels, so a 1080-pixel-wide screen fits about 4 columns.
		grid.setNumColumns(GridView.AUTO_FIT);
		// Columns of 120 dp, as many as fit the screen.
		grid.setColumnWidth((int) (120 * getResources().getDisplayMetrics().density));
		// The adapter gets the same list object, so the query must have run before this line.
		grid.setAdapter(new ContentListAdapter(this, results));
		grid.setOnItemClickListener(new ItemClickListener(this, 0));
		FrameLayout holder = new FrameLayout(this);
		holder.addView(grid);
		setContentView(holder);
	}
}
