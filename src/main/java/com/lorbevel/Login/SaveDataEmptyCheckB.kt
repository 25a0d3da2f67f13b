/*
 * Realm transaction that checks its list is non-empty but changes no stored data.
 */
package com.lorbevel.Login

import io.realm.Realm

internal class SaveDataEmptyCheckB(private val data4: List<*>) : Realm.Transaction {
    override fun execute(realm: Realm) {
        if (data4.isNotEmpty()) {
        }
    }
}
