// Part of the replacement server for the app's web API (a stand-in; see README).
package com.garvora.server;

/** One endpoint (act/op). Returns the envelope's data: JSONObject, JSONArray, String, Number, Boolean, null, or a Paged. */
public interface Api {
	Object call(Request r) throws Exception;
}
