/*
 * Six package-private String fields with no accessors; only code in the same package, or
 * reflection, can reach them.
 */
package com.cynolio.wisdomliftcircle.object;

import java.io.Serializable;

public class InformationPush implements Serializable {
   String messageType;
   String news;
   String pushTime;
   String title;
   String url;
   String type;
}
