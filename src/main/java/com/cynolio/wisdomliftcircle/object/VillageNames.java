package com.cynolio.wisdomliftcircle.object;

/**
 * 周边小区：与 VillageModel 同一数据，只是距离的 setter 名字不同
 */
public class VillageNames extends VillageModel {

    public void setVDistance(String vDistance) {
        setDistance(vDistance);
    }
}
