// Stand-in for Realm's @PrimaryKey (io.realm is served only with native libraries for Android
// devices, which cannot load on the JVM): marks the field that keys an object in the store.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
