package com.velnevio.mydefaultpname.home;

/**
 * Asks the brick wall to pick its banner again; it carries no data.
 */
public final class GridRefreshEvent {
}
