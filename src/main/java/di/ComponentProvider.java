/*
 * One getter returning the AppComponent the implementer holds.
 */
package di;

import app.di.AppComponent;

/**
 * Implemented by screens that hand out the dependency component they were built with.
 */
public interface ComponentProvider {
	AppComponent getComponent();
}
