/*
 * Stand-in for the response classes of the outside login server's HTTP client
 * (com.bravoria.memsvc.util): only the cookie of a login answer is used here.
 */
package com.bravoria.memsvc.util;

public class HttpResponse {

	/** A cookie set by the login server. */
	public static class Cookie {
		private final String name;
		private final String value;

		public Cookie(String name, String value) {
			this.name = name;
			this.value = value;
		}

		public String getName() {
			return name;
		}

		public String getValue() {
			return value;
		}
	}
}
