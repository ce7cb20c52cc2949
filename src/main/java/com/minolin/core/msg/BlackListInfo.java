/*
 * Models one page of blacklisted users: the outer class carries paging position and navigation
 * data plus the page's entries, and ListBean describes one blocked user. Both classes are plain
 * holders whose setters only store values, so nothing keeps the counters, flags and list
 * consistent with one another; whoever fills the object must do that. The only derived value is
 * ListBean.getAppNoStr, which falls back from appNoStr to erbanNo when appNoStr is null or empty.
 */
package com.minolin.core.msg;

import android.text.TextUtils;

import com.minolin.core.user.bean.Medal;
import com.minolin.core.user.bean.VipInfo;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class BlackListInfo {

    /**
     * startRow and endRow are stored as given; nothing here derives them from pageNum and
     * pageSize.
     */
    private int endRow;
    private int firstPage;
    private boolean hasNextPage;
    private boolean hasPreviousPage;
    private boolean isFirstPage;
    private boolean isLastPage;
    private int lastPage;
    private int navigateFirstPage;
    private int navigateLastPage;
    private int navigatePages;
    private int nextPage;
    /**
     * pageNum, pageSize, pages and total are independent ints; setting one never recalculates
     * another, so setPageSize(20) leaves pages and total exactly as they were.
     */
    private int pageNum;
    private int pageSize;
    private int pages;
    private int prePage;
    /**
     * Kept separately from list, so it is not updated when setList replaces the entries and can
     * differ from list.size().
     */
    private int size;
    private int startRow;
    private int total;
    /**
     * Null until set; getList hands out this same reference, so a caller that edits the returned
     * list changes this page's entries.
     */
    private List<ListBean> list;
    /**
     * Stored as set; navigateFirstPage and navigateLastPage are not derived from its first and
     * last elements.
     */
    private List<Integer> navigatepageNums;

    public int getEndRow() {
        return endRow;
    }

    public int getFirstPage() {
        return firstPage;
    }

    public int getLastPage() {
        return lastPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public int getNavigateFirstPage() {
        return navigateFirstPage;
    }

    public int getNavigateLastPage() {
        return navigateLastPage;
    }

    public int getNavigatePages() {
        return navigatePages;
    }

    public List<Integer> getNavigatepageNums() {
        return navigatepageNums;
    }

    public int getNextPage() {
        return nextPage;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPages() {
        return pages;
    }

    public int getPrePage() {
        return prePage;
    }

    public int getSize() {
        return size;
    }

    public int getStartRow() {
        return startRow;
    }

    public int getTotal() {
        return total;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public boolean isHasPreviousPage() {
        return hasPreviousPage;
    }

    /**
     * Under JavaBeans rules this doubled prefix gives a boolean property named isFirstPage,
     * matching the field; isIsLastPage works the same way for isLastPage.
     */
    public boolean isIsFirstPage() {
        return isFirstPage;
    }

    public boolean isIsLastPage() {
        return isLastPage;
    }

    public void setEndRow(int endRow) {
        this.endRow = endRow;
    }

    public void setFirstPage(int firstPage) {
        this.firstPage = firstPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setHasPreviousPage(boolean hasPreviousPage) {
        this.hasPreviousPage = hasPreviousPage;
    }

    /**
     * Pairs with isIsFirstPage to form the isFirstPage property; setIsLastPage does the same for
     * isLastPage.
     */
    public void setIsFirstPage(boolean isFirstPage) {
        this.isFirstPage = isFirstPage;
    }

    public void setIsLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setNavigateFirstPage(int navigateFirstPage) {
        this.navigateFirstPage = navigateFirstPage;
    }

    public void setNavigateLastPage(int navigateLastPage) {
        this.navigateLastPage = navigateLastPage;
    }

    public void setNavigatePages(int navigatePages) {
        this.navigatePages = navigatePages;
    }

    public void setNavigatepageNums(List<Integer> navigatepageNums) {
        this.navigatepageNums = navigatepageNums;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setPrePage(int prePage) {
        this.prePage = prePage;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStartRow(int startRow) {
        this.startRow = startRow;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Holds one entry's user identity, display images, levels, VIP data and medals; every field is
     * returned exactly as stored except through getAppNoStr.
     */
    public static class ListBean {

        /**
         * Preferred number text; getAppNoStr substitutes erbanNo whenever this is null or empty.
         */
        private String appNoStr;
        private String avatar;
        private long blackId;
        private long blacklistUid;
        private String charmLevelPic;
        private String countryIcon;
        /**
         * Kept as a raw long; this class applies no unit, formatting or time zone to it.
         */
        private long createTime;
        private String erbanNo;
        private String experLevelPic;
        private String gender;
        /**
         * Exposed through isInRoom, the boolean getter form, so the bean property is inRoom.
         */
        private boolean inRoom;
        private String nick;
        private int prettyNoLevel;
        private long regionId;
        private String svipIcon;
        private int svipLevel;
        private long uid;
        /**
         * Held by reference; getVipInfo returns null when no value was set.
         */
        private VipInfo vipInfo;

        /**
         * Returns appNoStr unless it is null or empty, in which case it builds a string from
         * erbanNo: appNoStr null with erbanNo "1234" yields "1234".
         */
        public String getAppNoStr() {
            if (TextUtils.isEmpty(appNoStr)) {

                // The concatenation turns a null erbanNo into the text "null" instead of returning
                // null, so this method never returns null.
                return "" + erbanNo;
            }
            return appNoStr;
        }

        public String getAvatar() {
            return avatar;
        }

        public long getBlackId() {
            return blackId;
        }

        public long getBlacklistUid() {
            return blacklistUid;
        }

        public String getCharmLevelPic() {
            return charmLevelPic;
        }

        public String getCountryIcon() {
            return countryIcon;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getErbanNo() {
            return erbanNo;
        }

        public String getExperLevelPic() {
            return experLevelPic;
        }

        public String getGender() {
            return gender;
        }


        /**
         * Lombok generates getMedalList and setMedalList here, unlike the hand-written accessors
         * of the other fields; the list is kept by reference.
         */
        @Setter
        @Getter
        private List<Medal> medalList;

        public String getNick() {
            return nick;
        }

        public int getPrettyNoLevel() {
            return prettyNoLevel;
        }

        public long getRegionId() {
            return regionId;
        }

        public String getSvipIcon() {
            return svipIcon;
        }

        public int getSvipLevel() {
            return svipLevel;
        }

        public long getUid() {
            return uid;
        }

        public VipInfo getVipInfo() {
            return vipInfo;
        }

        public boolean isInRoom() {
            return inRoom;
        }

        public void setAppNoStr(String appNoStr) {
            this.appNoStr = appNoStr;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBlackId(long blackId) {
            this.blackId = blackId;
        }

        public void setBlacklistUid(long blacklistUid) {
            this.blacklistUid = blacklistUid;
        }

        public void setCharmLevelPic(String charmLevelPic) {
            this.charmLevelPic = charmLevelPic;
        }

        public void setCountryIcon(String countryIcon) {
            this.countryIcon = countryIcon;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setErbanNo(String erbanNo) {
            this.erbanNo = erbanNo;
        }

        public void setExperLevelPic(String experLevelPic) {
            this.experLevelPic = experLevelPic;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setInRoom(boolean inRoom) {
            this.inRoom = inRoom;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setPrettyNoLevel(int prettyNoLevel) {
            this.prettyNoLevel = prettyNoLevel;
        }

        public void setRegionId(long regionId) {
            this.regionId = regionId;
        }

        public void setSvipIcon(String svipIcon) {
            this.svipIcon = svipIcon;
        }

        public void setSvipLevel(int svipLevel) {
            this.svipLevel = svipLevel;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public void setVipInfo(VipInfo vipInfo) {
            this.vipInfo = vipInfo;
        }


    }
}
