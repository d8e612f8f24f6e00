package com.velnevio.mydefaultpname.home;

/**
 * Asks the home screen to blur its background; it carries no data.
 */
public final class BlurBackgroundEvent {
}
