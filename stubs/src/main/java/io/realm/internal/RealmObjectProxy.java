// Plain stand-in for Realm's io.realm.internal.RealmObjectProxy: the interface of the proxy
// subclasses Realm's bytecode step would generate; none exist here, so beans stay unmanaged.
package io.realm.internal;

import io.realm.RealmModel;

public interface RealmObjectProxy extends RealmModel {

    void realm$injectObjectContext();
}
