/*
 * Plain mutable holder for an id and two open counts; nothing checks the counts, so they may hold
 * any int value, including zero or negatives.
 */
package com.umeng.plus.android.module;

public class SplashOpenModule {
	private int id;
	private int todayOpenNum;
	private int totalOpenNum;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getTodayOpenNum() {
		return todayOpenNum;
	}

	public void setTodayOpenNum(int todayOpenNum) {
		this.todayOpenNum = todayOpenNum;
	}

	public int getTotalOpenNum() {
		return totalOpenNum;
	}

	public void setTotalOpenNum(int totalOpenNum) {
		this.totalOpenNum = totalOpenNum;
	}

}
