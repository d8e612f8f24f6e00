/*
 * Enumerates the list operations: reading an index, writing one, and applying.
 */
package com.google.android.gms.internal.measurement;

/**
 * Operations of the measurement script engine that work on lists.
 */
public enum zzbl {
    GET_INDEX,
    SET_INDEX,
    APPLY
}
