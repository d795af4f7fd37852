// Stand-in for Realm's RealmObject (io.realm is served only with native libraries for Android
// devices, which cannot load on the JVM): the base of every class that Realm stores.
package io.realm;

public abstract class RealmObject {

    /** Set once the object is deleted from the store. */
    boolean deleted;
}
