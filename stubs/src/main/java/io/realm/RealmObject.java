// Plain stand-in for Realm's io.realm.RealmObject: the base class of the stored beans; here they are
// always plain (unmanaged) Java objects.
package io.realm;

public abstract class RealmObject implements RealmModel {
}
