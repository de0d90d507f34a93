/*
 * Callback interface that delivers one result as an untyped Object.
 */
package com.braneza.BeeFramework.service;

public interface ICallbackResult {
    public void OnBackResult(Object content);
}
