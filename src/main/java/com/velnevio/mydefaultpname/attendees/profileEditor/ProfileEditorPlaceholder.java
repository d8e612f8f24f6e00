/*
 * Declares an empty final class with no fields or methods.
 */
package com.velnevio.mydefaultpname.attendees.profileEditor;

public final class ProfileEditorPlaceholder {

}
