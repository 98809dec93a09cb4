/*
 * Wraps one chosen ColorFilter in an immutable event, and passes the reference through unchanged.
 */
package com.white.border.photo.entity;

import lib.image.filter.data.ColorFilter;

/**
 * Colour filter chosen.
 */
public class FilterEvent {
    private final ColorFilter filter;

    public FilterEvent(ColorFilter filter) {
        this.filter = filter;
    }

    public ColorFilter getFilter() {
        return filter;
    }
}
