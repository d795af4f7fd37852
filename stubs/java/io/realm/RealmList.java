// Stand-in for Realm's RealmList (io.realm is served only with native libraries for Android
// devices, which cannot load on the JVM): an unmanaged list of objects.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
