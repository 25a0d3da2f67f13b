package com.lorbevel.RealmDB

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A content row from the server's Data2 list; imagePath is the local copy of its image, empty until downloaded.
 */
open class ContentData(
    var to_date: String? = null, @PrimaryKey var content_id: String? = null,
    var parent_id: String? = null, var sub_menu_id: String? = null,
    var heading_name: String? = null, var heading_description: String? = null,
    var content_type: String? = null, var file_type: String? = null,
    var content_status: String? = null, var demo_version: String? = null,
    var license_version: String? = null, var article_source: String? = null,
    var article_date: String? = null, var language: String? = null,
    var color: String? = null, var concat: String? = null,
    var publishdate: String? = null, var enddate: String? = null,
    var eventid: String? = null, var action: String? = null,
    var edate: String? = null, var imagePath: String? = ""
) : RealmObject()
