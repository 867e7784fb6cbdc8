/*
 * Single-method callback taking any number of untyped arguments, so both sides must agree on their
 * order and types.
 */
package com.cynolio.wisdomliftcircle;

/**
 * 封装的回调接口
 * 
 */
public interface CircleBack {
	public void execute(Object... objs);
}
