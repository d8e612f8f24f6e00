/*
 * An empty final class with no fields, constructors or methods.
 */
package com.velnevio.mydefaultpname.account;

public final class AccountConstants {
}
