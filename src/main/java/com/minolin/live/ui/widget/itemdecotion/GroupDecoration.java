/*
 * Group-header decoration set up through its own Builder. init wraps a GroupListener in a new
 * GroupDecoration. The overriding setters call the base Builder and return this narrower type, so
 * a chain of calls keeps it up to build.
 */
package com.minolin.live.ui.widget.itemdecotion;

/**
 * Sticky group headers built from a {@link GroupListener}.
 */
public class GroupDecoration extends GroupItemDecoration {

    GroupDecoration(GroupListener listener) {
        super(listener);
    }

    public static class Builder extends GroupItemDecoration.Builder {

        Builder(GroupDecoration decoration) {
            super(decoration);
        }

        public static Builder init(GroupListener listener) {
            return new Builder(new GroupDecoration(listener));
        }

        @Override
        public Builder setGroupHeight(int height) {
            super.setGroupHeight(height);
            return this;
        }

        @Override
        public Builder setCacheEnable(boolean cacheEnable) {
            super.setCacheEnable(cacheEnable);
            return this;
        }

        @Override
        public Builder setGroupBackground(int color) {
            super.setGroupBackground(color);
            return this;
        }

        @Override
        public GroupDecoration build() {
            // init hands the constructor a GroupDecoration, so the cast holds for builders made by
            // init.
            return (GroupDecoration) decoration;
        }
    }
}
