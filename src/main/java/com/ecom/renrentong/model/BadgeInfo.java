/*
 * An immutable pair of a tab index and a badge count. Both are fixed at construction and have no
 * setters.
 */
package com.ecom.renrentong.model;

/**
 * EventBus event: show badge on the tab at index (0 study, 1 home, 2 application, 3 my, 4 AI).
 */
public class BadgeInfo {
    private final int index;
    private final int badge;

    public BadgeInfo(int index, int badge) {
        this.index = index;
        this.badge = badge;
    }

    public int getIndex() {
        return index;
    }

    public int getBadge() {
        return badge;
    }
}
