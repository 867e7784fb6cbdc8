/*
 * Record for one news or notice item, with fourteen String fields and a setter and getter for
 * each. Ids, dates and the three numbered params are all text, so any parsing, ordering or date
 * comparison is left to callers. It is Serializable, so an instance can travel in an Intent extra
 * or Bundle.
 */
package com.cynolio.wisdomliftcircle.object;

import java.io.Serializable;

public class Information implements Serializable {
    private String newsId;
    private String title;
    private String news;
    /**
     * The URL is stored exactly as given; this class does not check it.
     */
    private String url;
    private String type;
    private String channelId;
    private String pushUserId;
    private String villageId;
    /**
     * The three dates are raw strings, and this class enforces no format on them.
     */
    private String createDate;
    private String startDate;
    private String endDate;
    /**
     * param1 to param3 are stored and returned unchanged; this class gives them no meaning.
     */
    private String param1;
    private String param2;
    private String param3;

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setNews(String news) {
        this.news = news;
    }

    public String getNews() {
        return news;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setPushUserId(String pushUserId) {
        this.pushUserId = pushUserId;
    }

    public String getPushUserId() {
        return pushUserId;
    }

    public void setVillageId(String villageId) {
        this.villageId = villageId;
    }

    public String getVillageId() {
        return villageId;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public String getParam1() {
        return param1;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public String getParam2() {
        return param2;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }

    public String getParam3() {
        return param3;
    }
}
