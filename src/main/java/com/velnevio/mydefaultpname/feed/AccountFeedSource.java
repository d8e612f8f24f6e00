/*
 * Wraps a SyncEvent built with the same feed and user daos, event id and channel. On each get it
 * filters that list down to the items whose account id equals accountId, keeping their order.
 */
package com.velnevio.mydefaultpname.feed;

import com.velnevio.mydefaultpname.appusers.AppUserDataManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

import app.dao.EventEntityDao;
import sync.SyncEvent;

/**
 * The feed search's "my posts" source: the event's feed items, loaded as the "all" source loads
 * them, that the given account posted.
 */
public final class AccountFeedSource implements Provider<Object> {

	public final SyncEvent allPosts;
	public final String accountId;

	/** Kind 0, the only one, is the account's own posts. */
	public AccountFeedSource(EventEntityDao feedDao, AppUserDataManager appUserDao, String eventId, String channel,
			String accountId, int kind) {
		this.allPosts = new SyncEvent(feedDao, appUserDao, eventId, channel);
		this.accountId = accountId;
	}

	@Override
	public Object get() {
		List posts = new ArrayList();
		for (Object item : (List) allPosts.get()) {
			// A null accountId matches nothing and gives an empty list; each item is cast to
			// FeedData, so any other type throws.
			if (accountId != null && accountId.equals(((FeedData) item).getAccountId())) {
				posts.add(item);
			}
		}
		return posts;
	}
}
