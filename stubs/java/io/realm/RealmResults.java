// Stand-in for Realm's RealmResults (io.realm is served only with native libraries for Android
// devices, which cannot load on the JVM): the objects a query found, in the order they were stored.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    private final List<E> found;

    RealmResults(Realm realm, List<E> found) {
        this.realm = realm;
        this.found = found;
    }

    @Override
    public E get(int index) {
        return found.get(index);
    }

    @Override
    public int size() {
        return found.size();
    }

    /** Removes these objects from the store; only inside a transaction. */
    public boolean deleteAllFromRealm() {
        realm.delete(found);
        return !found.isEmpty();
    }
}
