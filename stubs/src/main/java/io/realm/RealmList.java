// Plain stand-in for Realm's io.realm.RealmList: a to-many field of a stored bean; unmanaged it is an
// ordinary list.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
