package com.cynolio.wisdomliftcircle.object;

/**
 * 店铺商品：与 RecommendGood 同一数据（同样的字段、同样的 JSON 键），只是名字不同
 */
public class StoreDetailRecommendGood extends RecommendGood {
}
