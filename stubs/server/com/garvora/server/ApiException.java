// Part of the replacement server for the app's web API (a stand-in; see README).
package com.garvora.server;

/** A business error: answered as status succeed 0 with this error_code and error_desc. */
public class ApiException extends Exception {
	public final int code;
	public final String desc;
	/** Set for requests whose callers show error_code as the message: it then carries desc too. */
	public boolean reasonAsCode;

	public ApiException(int code, String desc) {
		super(code + " " + desc);
		this.code = code;
		this.desc = desc;
	}
}
