package com.white.border.photo.entity;

/**
 * Picture chosen in the album strip, by path.
 */
public class AlbumEvent {
    private final String pic;

    public AlbumEvent(String pic) {
        this.pic = pic;
    }

    public String getPic() {
        return pic;
    }
}
