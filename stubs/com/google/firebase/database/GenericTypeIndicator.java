// Stand-in for the realtime database client (not served by any reachable registry).
package com.google.firebase.database;

/** Names the type that DataSnapshot.getValue gives, through an anonymous subclass. */
public abstract class GenericTypeIndicator<T> {
}
