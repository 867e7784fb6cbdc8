/*
 * A NearStore subclass that adds one introduction string, null until set, with its own getter and
 * setter.
 */
package com.cynolio.wisdomliftcircle.object;

public class SearchStore extends NearStore {
    String introduction;

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
