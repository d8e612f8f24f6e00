/*
 * Only two kinds exist, so a choice needs just these constants.
 */
package com.velnevio.mydefaultpname.dialogs;

/**
 * The kind of presenter material a dialog lists.
 */
public enum Material {
    Slides,
    Handouts
}
