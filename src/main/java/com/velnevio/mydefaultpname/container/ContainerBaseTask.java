/*
 * An empty abstract base class with only a no-argument constructor.
 */
package com.velnevio.mydefaultpname.container;

public abstract class ContainerBaseTask {
    public ContainerBaseTask() {
    }
}
