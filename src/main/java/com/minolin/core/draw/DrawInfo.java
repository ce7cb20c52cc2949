/*
 * Serializable holder for a nullable Boolean display flag and a list of draw configurations, each
 * pairing a count and a type kept as strings.
 */
package com.minolin.core.draw;

import java.io.Serializable;
import java.util.List;

public class DrawInfo implements Serializable {
    /**
     * Boxed Boolean, so it is null when unset; unboxing it directly would throw.
     */
    private Boolean displayable;
    private List<DrawConfListBean> drawConfList;

    public Boolean getDisplayable() {
        return displayable;
    }

    public void setDisplayable(Boolean displayable) {
        this.displayable = displayable;
    }

    public List<DrawConfListBean> getDrawConfList() {
        return drawConfList;
    }

    public void setDrawConfList(List<DrawConfListBean> drawConfList) {
        this.drawConfList = drawConfList;
    }

    /**
     * Nested config entry; as a static class it needs no outer DrawInfo instance.
     */
    public static class DrawConfListBean {
        private String drawCount;
        private String drawType;

        public String getDrawCount() {
            return drawCount;
        }

        public void setDrawCount(String drawCount) {
            this.drawCount = drawCount;
        }

        public String getDrawType() {
            return drawType;
        }

        public void setDrawType(String drawType) {
            this.drawType = drawType;
        }
    }
}
