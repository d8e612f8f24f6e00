package com.velnevio.mydefaultpname.appusers;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public final class AppUserSyncTask implements Callable {
	
	public final AppUserXmlHandler owner;

	@Override
	public Object call() throws SQLException {
		List<String> accountIDs = new ArrayList<String>();
		// Sync all users found in the input list with the cached DB
		for (Object item : owner.appUsers) {
			AppUser user = (AppUser) item;
			accountIDs.add(user.getAccountID());
			
			// Mark already-added users
			// get item from database and verify favorites
			AppUser existingPart = (AppUser) ((Dao) owner.appUserDao).queryForSameId(user);
			// Keeps the local contacts flag and bookmark so a refresh does not reset them.
			if (existingPart != null) {
				user.setAddedToContacts(existingPart.getAddedToContacts());
				user.setBookmarked(existingPart.getBookmarked());				
				// Sharing, once granted locally or by permission, stays set to "1".
				if ("1".equals(user.getSharedByPermission()) || "1".equals(existingPart.getShareStatus())) {
					user.setShareStatus("1");
				}
			}
			user.setAppClientID(owner.conference.getClientId());
			user.setAppEventID(owner.conference.getEventId());
			((Dao) owner.appUserDao).createOrUpdate(user);
		}
		
		// Remove users of this event whose accountIDs are not in the list
		QueryBuilder<AppUser, String> builder = ((Dao) owner.appUserDao).queryBuilder();
		// With an empty list, notIn matches everyone, so all of this event's users are deleted.
		builder.where()
			.eq("appClientID", owner.conference.getClientId())
			.and()
			.eq("appEventID", owner.conference.getEventId())
			.and()
			.notIn("accountID", accountIDs);
		
		List<AppUser> usersToDelete = ((Dao) owner.appUserDao).query(builder.prepare());
		((Dao) owner.appUserDao).delete(usersToDelete);
		return null;
	}

}
