package com.garvora.app.utils;

/**
 * 活动列表页和 HdAdapter 声明了这个类型的字段，但从不创建或使用它。
 */
public class DownLoadImageService {
}
