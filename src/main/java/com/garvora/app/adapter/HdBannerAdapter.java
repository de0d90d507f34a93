package com.garvora.app.adapter;

/**
 * 活动列表各页（本周 / 回顾 / 全部 / 我的）声明了这个类型的字段，但从不创建或使用它。
 */
public class HdBannerAdapter {
}
