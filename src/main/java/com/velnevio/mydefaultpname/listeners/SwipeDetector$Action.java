/*
 * Enum of the possible swipe outcomes, one constant per direction plus None.
 */
package com.velnevio.mydefaultpname.listeners;

/**
 * The direction of the last swipe: left to right, right to left, top to bottom, bottom to top, or
 * none.
 */
public enum SwipeDetector$Action {
    LR,
    RL,
    TB,
    BT,
    None
}
