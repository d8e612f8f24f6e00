/*
 * Holds one AccountDetails reference in a final field set once at construction.
 */
package com.velnevio.mydefaultpname.account;

public final class AccountHolder {
	public final AccountDetails details;

	public AccountHolder(AccountDetails details) {
		super();
		this.details = details;
	}
}
