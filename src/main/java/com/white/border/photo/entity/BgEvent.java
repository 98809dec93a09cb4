package com.white.border.photo.entity;

/**
 * Background chosen: a bundled resource, or a picked picture path when bgPic is set.
 */
public class BgEvent {
    private final int bgIcon;
    private final String bgPic;

    public BgEvent(int bgIcon, String bgPic) {
        this.bgIcon = bgIcon;
        this.bgPic = bgPic;
    }

    public int getBgIcon() {
        return bgIcon;
    }

    public String getBgPic() {
        return bgPic;
    }
}
