/*
 * A StoreDe store record with one extra bigImage string; it is serializable through StoreDe.
 */
package com.cynolio.wisdomliftcircle.object;

public class AttentionStore extends StoreDe {
    String bigImage;

    public void setBigImage(String bigImage) {
        this.bigImage = bigImage;
    }

    public String getBigImage() {
        return bigImage;
    }
}
