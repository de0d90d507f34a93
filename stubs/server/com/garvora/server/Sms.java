// Part of the replacement server for the app's web API (a stand-in; see README).
package com.garvora.server;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for the SMS sender: keeps each code it "sends" so a run can read it. */
public class Sms {
	private final SecureRandom random = new SecureRandom();
	private final Map<String, String[]> byId = new HashMap<String, String[]>(); // checkCodeId -> {phone, code}
	private final Map<String, String> lastByPhone = new HashMap<String, String>();
	private int seq;

	/** Makes a 6-digit code for the phone and returns its checkCodeId. */
	public synchronized String send(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		String id = String.valueOf(System.currentTimeMillis()) + (++seq);
		byId.put(id, new String[] { phone, code });
		lastByPhone.put(phone, code);
		return id;
	}

	public synchronized String lastCode(String phone) {
		return lastByPhone.get(phone);
	}

	/** The phone a checkCodeId was sent to, or null. */
	public synchronized String phoneOf(String checkCodeId) {
		String[] sent = checkCodeId == null ? null : byId.get(checkCodeId);
		return sent == null ? null : sent[0];
	}

	public synchronized boolean check(String checkCodeId, String code) {
		String[] sent = checkCodeId == null ? null : byId.get(checkCodeId);
		return sent != null && sent[1].equals(code);
	}
}
