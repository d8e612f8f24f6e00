// Stand-in for com.google.firebase.sessions.FirebaseSessionsRegistrar (Firebase, served only by Google's Maven repository, not Maven Central).
// The component it makes is this plain stand-in: the Firebase service behind it is not part of
// this build, so nothing is sent anywhere.
package com.google.firebase.sessions;

import com.google.firebase.components.ComponentContainer;

public final class FirebaseSessionsRegistrar {

    /** Makes the component from the container's dependencies. */
    public static Object a(ComponentContainer container) {
        return new FirebaseSessionsRegistrar();
    }
}
