/*
 * Interface for an activity's navigation bar: set or clear the left, right and extra buttons, set
 * the title, and push or pop pages. Each method takes a config string and returns a boolean.
 */
package com.umeng.plus.android.sdk.navigator;

/**
 * NavBar设置
 */
public interface IActivityNavBarSetter {
    //配置NavBar左侧按钮
    boolean setNavBarLeftItem(String config);

    /*配置NavBar右侧按钮*/
    boolean setNavBarRightItem(String config);


    //配置NavBar多余按钮
    boolean setNavBarMoreItem(String config);

    /*清空NavBar左侧按钮*/
    boolean clearNavBarLeftItem(String config);

    /*清空NavBar右侧按钮*/
    boolean clearNavBarRightItem(String config);

    /*清空NavBar多余按钮*/
    boolean clearNavBarMoreItem(String config);

    /*配置title属性*/
    boolean setNavBarTitle(String config);


    boolean push(String config);

    boolean pop(String config);
}
