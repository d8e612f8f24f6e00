/*
 * An immutable holder pairing an ActionHandler with a string key, both set once in the
 * constructor.
 */
package com.velnevio.mydefaultpname.account;

import app.actions.ActionHandler;

public final class AccountHandle {
  public final ActionHandler client;
  public final String key;

  public AccountHandle(ActionHandler client, String key) {
    this.client = client;
    this.key = key;
  }
}
