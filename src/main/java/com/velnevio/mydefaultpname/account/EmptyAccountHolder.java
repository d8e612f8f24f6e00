/*
 * Final class that declares no members, so its instances carry no state.
 */
package com.velnevio.mydefaultpname.account;

public final class EmptyAccountHolder {
}
