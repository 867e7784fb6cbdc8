/*
 * Extends BackValue with an int isExist value, which reads 0 until setIsExist is called.
 */
package com.cynolio.wisdomliftcircle.object;

import java.io.Serializable;

public class BackValues extends BackValue implements Serializable {
    int isExist;

    public int getIsExist() {
        return isExist;
    }

    public void setIsExist(int isExist) {
        this.isExist = isExist;
    }
}
