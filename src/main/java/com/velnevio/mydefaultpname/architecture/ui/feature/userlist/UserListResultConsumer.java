package com.velnevio.mydefaultpname.architecture.ui.feature.userlist;

import result.Result;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Sends every result event from the stream into the view model's state; it assumes each item is a
 * Result.
 */
public final class UserListResultConsumer implements Consumer {
   public final UserListViewModel presenter;

   public UserListResultConsumer(UserListViewModel viewModel) {
      this.presenter = viewModel;
   }

   @Override
   public final void accept(Object value) {
      // Any other item type makes this cast throw a ClassCastException.
      Result event = (Result)value;
      this.presenter.state.postValue(event);
   }
}
