// Stand-in for Realm's RealmList: a plain list; Realm.copyToRealm/copyFromRealm copy its elements.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
