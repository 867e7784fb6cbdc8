package com.cynolio.wisdomliftcircle.object;

import java.io.Serializable;

/**
 * 兑换订单中的一个店铺（Jsons.storeList 的元素）
 */
public class StoreList implements Serializable {
}
