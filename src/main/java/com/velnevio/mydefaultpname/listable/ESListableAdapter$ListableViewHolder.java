/*
 * Caches a row's views once per inflated row, so ESListableAdapter can reuse them on recycled rows
 * instead of looking each view up again.
 */
package com.velnevio.mydefaultpname.listable;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.csievents.R;

class ESListableAdapter$ListableViewHolder {
  @BindView(R.id.row_title_tv) public TextView title;
  @BindView(R.id.row_icon_iv) public ImageView icon;
  @BindView(R.id.row_bookmarked_iv) public ImageView bookmarked;
  @BindView(R.id.row_subhead_tv) public TextView subhead;
  @BindView(R.id.row_second_subhead_tv) public TextView secondSubhead;
  @BindView(R.id.row_filesize_tv) public TextView filesize;
  @BindView(R.id.row_timestamp_tv) public TextView timestamp;
  @BindView(R.id.continuable) public TextView continuable;
  @BindView(R.id.position_tv) public TextView position;

  /**
   * ButterKnife.bind fills these fields through the generated binding. Only title must exist in
   * the layout; the other fields may stay null.
   */
  public ESListableAdapter$ListableViewHolder(View view) {
    ButterKnife.bind(this, view);
  }
}
