/*
 * Empty final class with no members or behavior.
 */
package com.velnevio.mydefaultpname.janus;

public final class JanusHolder {
}
