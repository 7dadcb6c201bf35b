// Stand-in for the XianWan offer wall page settings: a builder that keeps the user id.
package com.xianwan.sdklibrary.helper;

public class XWADPageConfig {
    final String userId;

    private XWADPageConfig(String userId) {
        this.userId = userId;
    }

    public static class Builder {
        private final String userId;

        public Builder(String userId) {
            this.userId = userId;
        }

        /**
         * This setter and the ones after it drop their argument, and build() keeps only the user
         * id, unlike the XianWan SDK, whose page applies them.
         */
        public Builder pageType(int type) {
            return this;
        }

        public Builder actionBarBgColor(String color) {
            return this;
        }

        public Builder actionBarBackImageRes(int res) {
            return this;
        }

        public Builder actionBarTitle(String title) {
            return this;
        }

        public Builder actionBarTitleColor(String color) {
            return this;
        }

        public Builder msaOAID(String oaid) {
            return this;
        }

        public Builder setNoBottomTab(boolean noBottomTab) {
            return this;
        }

        public Builder setShowFloatMenu(boolean show) {
            return this;
        }

        public Builder advertID(String id) {
            return this;
        }

        public XWADPageConfig build() {
            return new XWADPageConfig(userId);
        }
    }
}
