/*
 * Base for list actions that carry a kind and an index, which subclasses apply to a SQLite
 * database.
 */
package app.bookmark.actions;

import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class ListAction {
	 
	public final int kind;
    public final int index;
 
	public ListAction(int kind_, int index_){
        kind = kind_;
        index = index_;
	}
	
    public abstract void perform(SupportSQLiteDatabase db);
}
