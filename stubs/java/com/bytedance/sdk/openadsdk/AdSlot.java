// Stand-in for the Pangle ad SDK: an ad request; no ads are served, so the settings are only taken.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    public static class Builder {
        public Builder setCodeId(String codeId) { return this; }

        public Builder setDownloadType(int type) { return this; }

        public Builder setSupportDeepLink(boolean support) { return this; }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) { return this; }

        public Builder setImageAcceptedSize(int widthPx, int heightPx) { return this; }

        public Builder setOrientation(int orientation) { return this; }

        public Builder setAdCount(int count) { return this; }

        public AdSlot build() { return new AdSlot(); }
    }
}
