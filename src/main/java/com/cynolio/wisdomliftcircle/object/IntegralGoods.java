package com.cynolio.wisdomliftcircle.object;

import java.io.Serializable;

/**
 * 积分兑换的商品：ExchangeGoods 已有其全部字段
 */
public class IntegralGoods extends ExchangeGoods implements Serializable {
}
