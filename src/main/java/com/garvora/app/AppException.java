/*
 * Checked exception that wraps a lower-level cause with a short message; xml() tags XML parsing
 * failures.
 */
package com.garvora.app;

/**
 * 应用内的异常，包装解析等出错的原因。
 */
public class AppException extends Exception {

    public AppException(String message, Throwable cause) {
        super(message, cause);
    }

    /** XML 解析出错 */
    public static AppException xml(Exception e) {
        return new AppException("xml", e);
    }
}
