/*
 * Presents a list of database rows as a list of view objects, converting on each access instead of
 * up front. With kind 0 the backing rows are `PosterData` and each element read is a new
 * `PosterListItem`; with any other kind they are `PresenterData` and each element is a new
 * `Presenter`, both bound to the same conference. Writes unwrap the given object back to its row
 * and change the backing list, so this view and the caller's list share one store. Because `get`
 * builds a new wrapper each time, two reads of the same index return distinct objects.
 */
package agenda;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterData;

import java.util.AbstractList;
import java.util.Collection;
import java.util.List;

public final class BookmarkedList extends AbstractList {
	
	/**
	 * Not copied, so changes made through this view appear in the list passed to the constructor,
	 * and the other way round.
	 */
	public final List items;
	public final Conference conference;
	/**
	 * 0 means poster rows and any other value means presenter rows. If `kind` and the row type
	 * disagree, the first access throws `ClassCastException`.
	 */
	public final int kind;	
	
	public BookmarkedList(List items, Conference conference, int kind) {
		
		this.kind = kind;
		this.items = items;
		this.conference = conference;
	}

	/**
	 * Wraps the row at `location` on demand; valid indices are those of `items`.
	 */
	@Override
	public Object get(int location) {				
			switch (kind) {
				case 0:
					return new PosterListItem((PosterData) items.get(location), conference);
				default:
					return new Presenter((PresenterData) items.get(location), conference);
			}

		
	}
	
	@Override
	public int size() {
		switch (kind) {
			case 0:
				return items.size();
			default:
				return items.size();
		}
	}
	/**
	 * Stores the unwrapped row and returns the row it replaced, wrapped in a new object, as
	 * `List.set` requires.
	 */
	@Override
	public Object set(int location, Object object) {
		switch(kind) {
			case 0:
				PosterListItem poster = (PosterListItem) object;
				return new PosterListItem((PosterData) items.set(location, poster.poster), conference);
			default:
				Presenter p = (Presenter) object;
				return new Presenter((PresenterData) items.set(location, p.getPresenterData()), conference);
		}
	}
	/**
	 * Removes the row from the backing list and returns it wrapped, so the caller still gets a
	 * view object.
	 */
	@Override
	public Object remove(int location) {
		
			switch (kind) {
				case 0:
					return new PosterListItem((PosterData) items.remove(location), conference);
				default:
					return new Presenter((PresenterData) items.remove(location), conference);
			}

		
	}
	@Override
	public void add(int location, Object object) {
		switch (kind){
			case 0:
				PosterListItem poster = (PosterListItem) object;
				items.add(location, poster.poster);
				break;
			default:
				Presenter p = (Presenter) object;
				items.add(location, p.getPresenterData());
				break;
		}
	}

	/**
	 * Compares by the unwrapped row, so the row's `equals` decides the match. A null or a wrapper
	 * of the other type throws instead of returning false.
	 */
	@Override
	public boolean contains(Object object) {
		switch (kind)
		{
		case 0:
			PosterData pd = ((PosterListItem) object).poster;
			return items.contains(pd);
		default:
			PresenterData ps = ((Presenter) object).getPresenterData();
			return items.contains(ps);
		}
	}
	@Override
	public int indexOf(Object object) {
		switch (kind)
		{
		case 0:
			PosterData pd = ((PosterListItem) object).poster;
			return items.indexOf(pd);
		default:
			PresenterData ps = ((Presenter) object).getPresenterData();
			return items.indexOf(ps);
		}
	}
	@Override
	public boolean isEmpty() {
		switch (kind)
		{
		case 0:
			return items.isEmpty();
		default:
			return items.isEmpty();
		}
	}
	@Override
	public int lastIndexOf(Object object) {
		switch (kind)
		{
		case 0:
			PosterData pd = ((PosterListItem) object).poster;
			return items.lastIndexOf(pd);
		default:
			PresenterData ps = ((Presenter) object).getPresenterData();
			return items.lastIndexOf(ps);
		}
	}
	@Override
	public boolean remove(Object object) {
		switch (kind)
		{
		case 0:
			PosterData pd = ((PosterListItem) object).poster;
			return items.remove(pd);
		default:
			PresenterData ps = ((Presenter) object).getPresenterData();
			return items.remove(ps);
		}
	}
	@Override
	public void clear() {
		switch (kind)
		{
		case 0:
			items.clear();
			break;
		default:
			items.clear();
			break;
		}
	}
	/**
	 * Bulk operations throw `UnsupportedOperationException` for every kind, so elements must be
	 * added one at a time.
	 */
	@Override
	public boolean addAll(Collection object) {
		switch (kind)
		{
		case 0:
			throw new UnsupportedOperationException();
		default:
			throw new UnsupportedOperationException();
		}
	}
	@Override
	public boolean addAll(int location, Collection object) {
		switch (kind)
		{
		case 0:
			throw new UnsupportedOperationException();
		default:
			throw new UnsupportedOperationException();
		}
	}
	@Override
	public boolean containsAll(Collection object) {
		switch (kind)
		{
		case 0:
			throw new UnsupportedOperationException();
		default:
			throw new UnsupportedOperationException();
		}
	}
	/**
	 * Appends the unwrapped row and returns whatever the backing list's `add` returns.
	 */
	@Override
	public boolean add(Object object) {
		switch (kind)
		{
		case 0:
			PosterData pd = ((PosterListItem) object).poster;
			return items.add(pd);
		default:
			PresenterData ps = ((Presenter) object).getPresenterData();
			return items.add(ps);
		}
	}
}
