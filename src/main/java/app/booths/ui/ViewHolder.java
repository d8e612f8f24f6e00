/*
 * Keeps the views of one booth row in public fields, so a recycled row can be rebound without
 * looking its views up again.
 */
package app.booths.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one booth list row, found once when the row is inflated.
 */
public final class ViewHolder {
    public ImageView listIcon;
    public TextView contentText;
    public ImageView bookmarked;
    public ImageView visited;
    public ImageView exLogo1;
    public ImageView exLogo2;
    public ImageView exLogo3;
    public ImageView exLogo4;
    public View badgeHolder;
}
