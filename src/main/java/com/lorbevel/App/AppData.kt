/*
 * Logs heap usage at startup, clears the app's cache directory when more than 1000 MB of heap is
 * already in use, and then sets up Realm. The default Realm configuration uses schema version 2
 * with MyMigration, so later default instances open with it. deleteCache wraps the recursive
 * deleteDir, which empties each directory depth-first before deleting it, because a directory must
 * be empty before it can be deleted.
 */
package com.lorbevel.App

import android.app.Application
import android.content.Context
import android.util.Log
import com.lorbevel.RealmDB.MyMigration
import io.realm.Realm
import io.realm.RealmConfiguration
import java.io.File

class AppData : Application() {

    override fun onCreate() {
        super.onCreate()

        val memoryInfo = Runtime.getRuntime()

        // Dividing bytes by 1048576 (1024 * 1024) gives whole megabytes, truncated; for example
        // 157,286,400 used bytes becomes 150.
        val usedMemInMB = (memoryInfo.totalMemory() - memoryInfo.freeMemory()) / 1048576
        val maxHeapSizeInMB = memoryInfo.maxMemory() / 1048576

        Log.e("runtime", "" + memoryInfo)
        Log.e("usedMemInMB", "" +usedMemInMB)
        Log.e("maxHeapSizeInMB", "" +maxHeapSizeInMB)
        Log.e("availHeapSizeInMB", "" + (maxHeapSizeInMB - usedMemInMB))
        if (usedMemInMB>1000)
        {
            deleteCache(applicationContext)
        }
        Realm.init(this)
        val config = RealmConfiguration.Builder()
            .name("default.realm")
            .schemaVersion(2)
            .migration(MyMigration())
            .build()
        Realm.setDefaultConfiguration(config)
        Realm.getInstance(config)

        Realm.init(this)
    }

    fun deleteCache(context: Context) {
        try {
            val dir = context.cacheDir
            deleteDir(dir)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Stops at the first child that fails, leaving the rest of that child's siblings and the
     * directory in place, and returns false for null or for a path that is neither a file nor a
     * directory.
     */
    fun deleteDir(dir: File?): Boolean {
        if (dir != null && dir.isDirectory) {
            val children = dir.list()
            for (i in children.indices) {
                val success = deleteDir(File(dir, children[i]))
                if (!success) {
                    return false
                }
            }
            return dir.delete()
        } else return if (dir != null && dir.isFile) {
            dir.delete()
        } else {
            false
        }
    }

}
