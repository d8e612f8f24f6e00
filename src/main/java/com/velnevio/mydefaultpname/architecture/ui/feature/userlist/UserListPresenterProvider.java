/*
 * Builds a new UserListViewModel on each get, from whatever the wrapped ProviderFactory returns,
 * cast to UserRepositoryHolder.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.userlist;

import javax.inject.Provider;

import app.factory.ProviderFactory;

import app.pages.UserRepositoryHolder;

public final class UserListPresenterProvider implements Provider {
   public final ProviderFactory sourceProvider;

   public UserListPresenterProvider(ProviderFactory provider) {
      this.sourceProvider = provider;
   }

   @Override
   public final Object get() {
      return new UserListViewModel((UserRepositoryHolder)this.sourceProvider.get());
   }
}
