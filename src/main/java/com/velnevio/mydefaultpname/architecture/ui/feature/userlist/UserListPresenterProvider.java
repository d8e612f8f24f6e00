package com.velnevio.mydefaultpname.architecture.ui.feature.userlist;

import javax.inject.Provider;

import providers.UserRepositoryProvider;

import app.pages.UserRepositoryHolder;

/**
 * Builds a new UserListViewModel on each get() call, taking the repository from the wrapped
 * provider at that moment.
 */
public final class UserListPresenterProvider implements Provider {
   public final UserRepositoryProvider sourceProvider;

   public UserListPresenterProvider(UserRepositoryProvider provider) {
      this.sourceProvider = provider;
   }

   @Override
   public final Object get() {
      return new UserListViewModel((UserRepositoryHolder)this.sourceProvider.get());
   }
}
