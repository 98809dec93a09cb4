package com.white.border.photo.entity;

/**
 * Inner frame chosen, as a resource id.
 */
public class FrameInsideEvent {
    private final int frame;

    public FrameInsideEvent(int frame) {
        this.frame = frame;
    }

    public int getFrame() {
        return frame;
    }
}
