/*
 * One banner entry: picture path, detail text, link and sort value. Unlike most beans here, every
 * field has a setter.
 */
package com.solveria.android.bean;

public class Banner {

    private int bannerID;
    private String picPath;
    private String detail;
    private String link;
    /**
     * The sort value is only stored; nothing in this class orders banners by it.
     */
    private int sort;

    public int getBannerID() {
        return bannerID;
    }

    public void setBannerID(int bannerID) {
        this.bannerID = bannerID;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
