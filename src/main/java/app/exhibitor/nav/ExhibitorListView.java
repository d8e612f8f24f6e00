/*
 * Contract for an exhibitor list screen. It searches rows through a DAO it is given, builds and
 * binds its own adapter, adds its own terms to a SearchFilter, reports whether it supports
 * bookmarks and filtering, and reports back through an ExhibitorListListener.
 */
package app.exhibitor.nav;

import app.db.SearchFilter;
import app.db.BaseOrmDao;

import android.widget.ListAdapter;

import com.velnevio.mydefaultpname.base.BaseActivity2;

import java.util.List;

public interface ExhibitorListView
{
    public abstract List searchItems(CharSequence text, BaseOrmDao boothDbDao, boolean money);

    public abstract void bindRow(BaseActivity2 gridItem, int pos);

    public abstract String getTitle();

    public abstract ListAdapter createAdapter(BaseActivity2 baseActivity2);

    public abstract void applyParams(SearchFilter filter);

    public abstract boolean hasBookmark();

    public abstract boolean isFiltering();

    public abstract void refresh();

    public abstract void setListener(ExhibitorListListener listner);
}
