// Stand-in for Realm's RealmQuery (io.realm is served only with native libraries for Android
// devices, which cannot load on the JVM): filters the stored objects of one class by field values.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final List<E> matches;

    RealmQuery(Realm realm, List<E> all) {
        this.realm = realm;
        this.matches = all;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        matches.removeIf(object -> !Objects.equals(Realm.valueOf(object, Realm.field(object.getClass(), fieldName)), value));
        return this;
    }

    public E findFirst() {
        return matches.isEmpty() ? null : matches.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, new ArrayList<>(matches));
    }
}
