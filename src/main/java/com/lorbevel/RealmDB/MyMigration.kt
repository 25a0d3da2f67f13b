/*
 * Upgrades the stored Realm schema through a DynamicRealm. Realm passes the stored version to
 * migrate, and each guarded block adds the fields of one version, so an old file gets every later
 * step in order.
 */
package com.lorbevel.RealmDB

import android.util.Log
import io.realm.DynamicRealm
import io.realm.RealmMigration
import io.realm.RealmObjectSchema
import io.realm.RealmSchema

public class MyMigration : RealmMigration {
    /**
     * Both overrides delegate to the superclass, so equality is identity and two separate
     * MyMigration instances compare unequal.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    /**
     * Each block upgrades one version, so a realm several versions behind runs every step after
     * its own in order.
     */
    public override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {

        val schema: RealmSchema = realm.getSchema();

        if (oldVersion < 1L)
        {
            Log.i("-----------","00000000000");
            // The !! throws if this class is missing from the schema, which aborts the migration.
            var businessSchema : RealmObjectSchema = schema.get("TeamTargetBuisnessRealmModel")!!
            businessSchema.addField("To_Date",java.util.Date::class.java)
            businessSchema.addField("From_Date",java.util.Date::class.java)
        }

        if (oldVersion < 2L)
        {
            // Any realm older than version 2 gains these six nullable string columns.
            var customerSchema : RealmObjectSchema = schema.get("CustomerDetail")!!
            customerSchema.addField("subcategoryid",String::class.java)
            customerSchema.addField("callme",String::class.java)
            customerSchema.addField("whatsapp",String::class.java)
            customerSchema.addField("direction",String::class.java)
            customerSchema.addField("designation",String::class.java)
            customerSchema.addField("linkedin",String::class.java)

        }

    }
}
