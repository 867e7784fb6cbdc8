/*
 * A HotDeal subclass that adds one distance string, null until setDistance is called.
 */
package com.cynolio.wisdomliftcircle.object;

public class HotDistance extends HotDeal {
    String distance;

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDistance() {
        return distance;
    }
}
