package com.cynolio.wisdomliftcircle.object;

import java.io.Serializable;

/**
 * 附近的店铺：StoreNear 已有其全部字段（storeId、storeImage、storeName、businessScope、address、sdistance）
 */
public class NearStore extends StoreNear implements Serializable {
}
