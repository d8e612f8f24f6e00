/*
 * A factory that wraps each row's data in a new BadgeListRenderer. It passes along the kind,
 * poster DAO, account and sync context, which are all fixed at construction. create builds a fresh
 * renderer on every call, so nothing is cached between rows.
 */
package handlers;

import com.velnevio.mydefaultpname.account.AccountDetails;

import app.bookmark.Bookmarkable;
import app.bookmark.PresenterFactory;
import app.session.SyncContext;
import app.work.BadgeListRenderer;
import dao.PosterDao;

/**
 * Turns the poster tagged on a row's bookmark icon into the bookmark that the poster DAO stores
 * and the sync context queues for the server.
 */
public final class PosterRowHandler implements PresenterFactory {

	public final PosterDao posterDao;
	public final int kind;
	public final AccountDetails account;
	public final SyncContext syncContext;

	public PosterRowHandler(PosterDao posterDao, int kind, AccountDetails account, SyncContext syncContext) {
		this.posterDao = posterDao;
		this.kind = kind;
		this.account = account;
		this.syncContext = syncContext;
	}

	@Override
	public Bookmarkable create(Object data) {
		return new BadgeListRenderer(kind, data, posterDao, account, syncContext);
	}
}
