/*
 * Holds the four views of one search row so getView looks them up once per inflated row and then
 * reuses them through the row's tag.
 */
package com.velnevio.mydefaultpname.appusers;

import android.widget.ImageView;
import android.widget.TextView;

public final class AppUserViewHolder {
    public TextView contentText;
    
    public TextView subheadText;
    
    public ImageView bookmarkIcon;
    
    public ImageView listIcon;

}
