/*
 * Declares an empty final type with no members or behaviour.
 */
package com.velnevio.mydefaultpname.home;

public final class HomeScreenPlaceholder {
}
