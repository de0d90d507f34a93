package com.braneza.BeeFramework.model;

import com.androidquery.callback.AjaxCallback;

/**
 * 模型使用的 ajax 回调：cb.url(..).type(..).params(..)，结果在主线程回到 callback(url, object, status)。
 */
public class BeeCallback<T> extends AjaxCallback<T> {
}
