/*
 * Wraps a Firebase component's factory so that each creation is bracketed by an Android trace
 * section named after the component. The container passes straight through to the component's own
 * factory.
 */
package com.velnevio.mydefaultpname.sessions;

import android.os.Trace;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Factory of a named Firebase component: runs the component's own factory inside a trace section
 * that carries the component's name.
 */
public final class ComponentFactoryWrapper implements ComponentFactory<Object> {
    public final Component<Object> component;
    public final String name;

    /** kind selects the wrapping; 5, the only one used, is the trace section. */
    public ComponentFactoryWrapper(Component<Object> component, int kind, String name) {
        this.component = component;
        this.name = name;
    }

    @Override
    public Object create(ComponentContainer container) {
        // endSection sits in finally, so the section closes even when the factory throws. Trace
        // sections nest per thread, so begin and end must pair on the same thread.
        Trace.beginSection(name);
        try {
            return component.getFactory().create(container);
        } finally {
            Trace.endSection();
        }
    }
}
