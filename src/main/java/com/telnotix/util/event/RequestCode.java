/*
 * Shared integer codes; interface fields are implicitly public static final.
 */
package com.telnotix.util.event;

/**
 * 全局code
 */
public interface RequestCode {

	int CODE_FIRST = 10001;
	int CODE_SECOND = 10002;
	int CODE_THIRD = 10003;

}
