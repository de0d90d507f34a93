/*
 * Defines one comma-separated scope string, joined from three literals into seven permission
 * names.
 */
package com.garvora.app;

public class ShareConst {
	
	/**
	 * 申请高级权限
	 */
	public static final String SCOPE = 
			"email,direct_messages_read,direct_messages_write,"+
            "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"+
            "follow_app_official_microblog";
}
