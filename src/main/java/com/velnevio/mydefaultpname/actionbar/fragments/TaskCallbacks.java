package com.velnevio.mydefaultpname.actionbar.fragments;

/**
 * Callback interface that an Activity hosting a {@link TaskFragment} must implement.
 */
public interface TaskCallbacks {

}
