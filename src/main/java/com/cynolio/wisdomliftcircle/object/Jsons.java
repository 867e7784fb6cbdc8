/*
 * A serializable bundle of: a store list; a user id; recipient name and phone; delivery type,
 * status and time window; payment type and status; an address split into parts; an integral
 * amount; push identifiers. Each setter assigns its argument straight through, with no checks and
 * no rules across fields. Int fields default to 0 and String fields to null, so a half-filled
 * object still carries 0 for every int that was never set.
 */
package com.cynolio.wisdomliftcircle.object;

import java.io.Serializable;
import java.util.List;

public class Jsons implements Serializable {
    /**
     * The list reference is kept as given; because the class is Serializable, serializing it also
     * needs the list and its StoreList elements to be serializable.
     */
    List<StoreList> storeList;
    int type;
    /**
     * userId is an int while pushUserId is a String; the two are stored separately and never
     * converted.
     */
    int userId;
    String takeName;
    String takePhone;
    int sendType;
    int sendStatus;
    /**
     * The send start and end dates are separate strings; nothing here orders or parses them.
     */
    String sendStartDate;
    String sendEndDate;
    int payType;
    int payStatus;
    /**
     * address is stored alongside province, city, district and doorNum; none of them is built from
     * the others.
     */
    String address;
    String province;
    String city;
    String district;
    String doorNum;
    /**
     * integral is an int, so it cannot hold values above Integer.MAX_VALUE, and callers'
     * arithmetic on it can overflow.
     */
    int integral;
    String pushUserId;
    String channelId;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public void setTakeName(String takeName) {
        this.takeName = takeName;
    }

    public String getTakeName() {
        return takeName;
    }

    public void setTakePhone(String takePhone) {
        this.takePhone = takePhone;
    }

    public String getTakePhone() {
        return takePhone;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStartDate(String sendStartDate) {
        this.sendStartDate = sendStartDate;
    }

    public String getSendStartDate() {
        return sendStartDate;
    }

    public void setSendEndDate(String sendEndDate) {
        this.sendEndDate = sendEndDate;
    }

    public String getSendEndDate() {
        return sendEndDate;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince() {
        return province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDistrict() {
        return district;
    }

    public void setDoorNum(String doorNum) {
        this.doorNum = doorNum;
    }

    public String getDoorNum() {
        return doorNum;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getIntegral() {
        return integral;
    }

    public void setPushUserId(String pushUserId) {
        this.pushUserId = pushUserId;
    }

    public String getPushUserId() {
        return pushUserId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setStoreList(List<StoreList> storeList) {
        this.storeList = storeList;
    }

    public List<StoreList> getStoreList() {
        return storeList;
    }
}
