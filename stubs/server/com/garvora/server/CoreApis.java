// Part of the replacement server for the app's web API (a stand-in; see README).
package com.garvora.server;

/** The core endpoints: index_new/on_off. */
public class CoreApis {
	public CoreApis(final ApiServer server) {
		// StartActivity reads the top-level data with optString: "1" opens the New-Year splash, anything else the main screen.
		server.handle("index_new", "on_off", new Api() {
			public Object call(Request r) {
				return server.onOff;
			}
		});
	}
}
