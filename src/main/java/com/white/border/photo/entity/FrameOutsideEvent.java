package com.white.border.photo.entity;

/**
 * Outer frame chosen, as a resource id.
 */
public class FrameOutsideEvent {
    private final int frame;

    public FrameOutsideEvent(int frame) {
        this.frame = frame;
    }

    public int getFrame() {
        return frame;
    }
}
