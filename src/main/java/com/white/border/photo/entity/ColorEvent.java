/*
 * Carries one chosen background colour as an immutable int value.
 */
package com.white.border.photo.entity;

/**
 * Background colour chosen.
 */
public class ColorEvent {
    private final int color;

    public ColorEvent(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
