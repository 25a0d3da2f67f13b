/*
 * Realm transaction whose execute only tests its list for items and writes nothing.
 */
package com.lorbevel.Login

import io.realm.Realm

internal class SaveDataEmptyCheckA(private val data3: List<*>) : Realm.Transaction {
    override fun execute(realm: Realm) {
        if (data3.isNotEmpty()) {
        }
    }
}
