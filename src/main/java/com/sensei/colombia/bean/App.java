/*
 * Gson fills the private fields by name, so each JSON key must be spelled exactly as its field,
 * bannnersToShow included. The getters only read the fields, and compareTo orders apps by appName.
 */
package com.sensei.colombia.bean;

import java.util.List;

/**
 * One app of the downloaded content, as Gson reads it.
 */
public class App implements Comparable<App> {
    private int id;
    private String appName;
    private String googlePlayId;
    private String urlIcon;
    private List<Integer> bannnersToShow;

    public int getId() {
        return id;
    }

    public String getAppName() {
        return appName;
    }

    public String getGooglePlayId() {
        return googlePlayId;
    }

    public String getUrlIcon() {
        return urlIcon;
    }

    public List<Integer> getBannnersToShow() {
        return bannnersToShow;
    }

    @Override
    public int compareTo(App other) {
        return appName.compareTo(other.appName);
    }
}
