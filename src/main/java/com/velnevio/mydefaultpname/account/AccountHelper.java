/*
 * Declares an empty final class with no fields or methods.
 */
package com.velnevio.mydefaultpname.account;

public final class AccountHelper {
}
