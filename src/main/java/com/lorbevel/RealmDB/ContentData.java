package com.lorbevel.RealmDB;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A content row from the server's Data2 list; imagePath is the local copy of its image, empty until downloaded.
 */
public class ContentData extends RealmObject {
    private String to_date;
    @PrimaryKey
    private String content_id;
    private String parent_id;
    private String sub_menu_id;
    private String heading_name;
    private String heading_description;
    private String content_type;
    private String file_type;
    private String content_status;
    private String demo_version;
    private String license_version;
    private String article_source;
    private String article_date;
    private String language;
    private String color;
    private String concat;
    private String publishdate;
    private String enddate;
    private String eventid;
    private String action;
    private String edate;
    private String imagePath = "";

    public ContentData() {
    }

    public ContentData(String to_date, String content_id, String parent_id, String sub_menu_id, String heading_name, String heading_description, String content_type, String file_type, String content_status, String demo_version, String license_version, String article_source, String article_date, String language, String color, String concat, String publishdate, String enddate, String eventid, String action, String edate, String imagePath) {
        this.to_date = to_date;
        this.content_id = content_id;
        this.parent_id = parent_id;
        this.sub_menu_id = sub_menu_id;
        this.heading_name = heading_name;
        this.heading_description = heading_description;
        this.content_type = content_type;
        this.file_type = file_type;
        this.content_status = content_status;
        this.demo_version = demo_version;
        this.license_version = license_version;
        this.article_source = article_source;
        this.article_date = article_date;
        this.language = language;
        this.color = color;
        this.concat = concat;
        this.publishdate = publishdate;
        this.enddate = enddate;
        this.eventid = eventid;
        this.action = action;
        this.edate = edate;
        this.imagePath = imagePath;
    }

    public String getTo_date() {
        return to_date;
    }

    public void setTo_date(String to_date) {
        this.to_date = to_date;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getSub_menu_id() {
        return sub_menu_id;
    }

    public void setSub_menu_id(String sub_menu_id) {
        this.sub_menu_id = sub_menu_id;
    }

    public String getHeading_name() {
        return heading_name;
    }

    public void setHeading_name(String heading_name) {
        this.heading_name = heading_name;
    }

    public String getHeading_description() {
        return heading_description;
    }

    public void setHeading_description(String heading_description) {
        this.heading_description = heading_description;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getFile_type() {
        return file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public String getContent_status() {
        return content_status;
    }

    public void setContent_status(String content_status) {
        this.content_status = content_status;
    }

    public String getDemo_version() {
        return demo_version;
    }

    public void setDemo_version(String demo_version) {
        this.demo_version = demo_version;
    }

    public String getLicense_version() {
        return license_version;
    }

    public void setLicense_version(String license_version) {
        this.license_version = license_version;
    }

    public String getArticle_source() {
        return article_source;
    }

    public void setArticle_source(String article_source) {
        this.article_source = article_source;
    }

    public String getArticle_date() {
        return article_date;
    }

    public void setArticle_date(String article_date) {
        this.article_date = article_date;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getConcat() {
        return concat;
    }

    public void setConcat(String concat) {
        this.concat = concat;
    }

    public String getPublishdate() {
        return publishdate;
    }

    public void setPublishdate(String publishdate) {
        this.publishdate = publishdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getEdate() {
        return edate;
    }

    public void setEdate(String edate) {
        this.edate = edate;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
