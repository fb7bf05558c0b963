package com.sensei.colombia.bean;

import java.util.List;

/**
 * The downloaded content: every app, and the names of the new ones.
 */
public class ContentApp {
    private List<App> items;
    private List<String> newItems;

    public List<App> getItems() {
        return items;
    }

    public List<String> getNewItems() {
        return newItems;
    }
}
