/*
 * Declares a class with no fields or methods.
 */
package com.braneza.BeeFramework.service;

public class MyPushMessageReceiver {
}
