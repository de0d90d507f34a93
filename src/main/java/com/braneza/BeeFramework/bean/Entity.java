package com.braneza.BeeFramework.bean;

/**
 * 列表项实体的基类（ListEntity 的元素类型）。
 */
public abstract class Entity extends Base {

}
