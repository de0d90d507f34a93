// Stand-in for Hyphenate chat's EMMessageBody (not runnable here; see README).
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
