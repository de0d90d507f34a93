/*
 * Declares the empty MSGTYPE class, which has no fields or methods.
 */
package com.garvora.app.protocol;

public class MSGTYPE {
}
