/*
 * Single-method callback receiving one platform_bindcode string, returning nothing.
 */
package com.garvora.app.listenner;

public interface OtherLoginListenner {
    void otherLogin(String platform_bindcode);

}
