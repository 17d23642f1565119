/*
 * Wraps one user ID string. There is no no-argument constructor, so every instance gets its ID,
 * possibly null, from the constructor.
 */
package com.beldetor.business.aution.dto.user;

public class CWDYCWCheckUserRequest {
	private String dycwUserId;

	public CWDYCWCheckUserRequest(String dycwUserId) {
		this.dycwUserId = dycwUserId;
	}

	public String getDycwUserId() {
		return dycwUserId;
	}

	public void setDycwUserId(String dycwUserId) {
		this.dycwUserId = dycwUserId;
	}
}
