/*
 * Callback interface with a single operation, clear, which ends a tracked load.
 */
package app.request;

/**
 * A load tracked by FilterRequestManager; clear stops it and lets go of what it holds.
 */
public interface LoadRequest {
	void clear();
}
