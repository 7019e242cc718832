/*
 * Holds one entry of a more-apps list. The constructor takes all five values as strings in the
 * order name, link, logo, description, rating, and the getters only return them; the rating stays
 * text and is never parsed.
 */
package com.renlaria.lyricalvideomaker.statusvideomaker.Dialog;

/**
 * One app of the server's more-apps list.
 */
public class AppsModel {
    String appname, applink, logo, description, rating;

    public AppsModel(String appname, String applink, String logo, String description, String rating) {
        this.appname = appname;
        this.applink = applink;
        this.logo = logo;
        this.description = description;
        this.rating = rating;
    }

    public String getAppname() {
        return appname;
    }

    public String getApplink() {
        return applink;
    }

    public String getLogo() {
        return logo;
    }

    public String getDescription() {
        return description;
    }

    public String getRating() {
        return rating;
    }
}
