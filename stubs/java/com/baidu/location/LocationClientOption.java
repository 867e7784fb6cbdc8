/*
 * Stand-in for com.baidu.location.LocationClientOption of the Baidu location SDK,
 * which is not on Maven Central.
 */
package com.baidu.location;

public class LocationClientOption {
}
