// Stand-in for Hyphenate chat's EMError, with the SDK's own values (not runnable here; see README).
package com.hyphenate;

public class EMError {
    public static final int NETWORK_ERROR = 2;
    public static final int INVALID_USER_NAME = 101;
    public static final int INVALID_PASSWORD = 102;
    public static final int USER_AUTHENTICATION_FAILED = 202;
    public static final int USER_ALREADY_EXIST = 203;
    public static final int USER_NOT_FOUND = 204;
    public static final int USER_ILLEGAL_ARGUMENT = 205;
    public static final int USER_REG_FAILED = 208;
    public static final int SERVER_NOT_REACHABLE = 300;
    public static final int SERVER_TIMEOUT = 301;
    public static final int SERVER_BUSY = 302;
    public static final int SERVER_UNKNOWN_ERROR = 303;
}
