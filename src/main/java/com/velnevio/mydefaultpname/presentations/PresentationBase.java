/*
 * Empty abstract base type with no members or behavior of its own.
 */
package com.velnevio.mydefaultpname.presentations;

public abstract class PresentationBase {
}
