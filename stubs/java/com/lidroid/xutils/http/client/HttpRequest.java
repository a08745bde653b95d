// Stand-in for xUtils 2 (com.lidroid.xutils), written for this project.
package com.lidroid.xutils.http.client;

public class HttpRequest {

	public enum HttpMethod {
		/**
		 * Only GET and POST exist in this stub; the xUtils HttpMethod enum also lists PUT, DELETE,
		 * HEAD, OPTIONS and other verbs.
		 */
		GET, POST
	}
}
