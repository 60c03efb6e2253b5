package com.welnenex.cloudsport.cardlibs;

/**
 * 滑动删除规则的基类，子类给出允许的方向。
 */
public abstract class AbstractDismissableManager implements Dismissable {
}
