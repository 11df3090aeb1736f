// Stand-in for xUtils3 (org.xutils.http.RequestParams): url, headers and parameters of one request.
package org.xutils.http;

import org.xutils.common.util.KeyValue;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {
	final String uri;
	boolean asJsonContent;
	final List<KeyValue> headers = new ArrayList<KeyValue>();
	final List<KeyValue> queryParams = new ArrayList<KeyValue>();
	final List<KeyValue> bodyParams = new ArrayList<KeyValue>();

	public RequestParams(String uri) {
		this.uri = uri;
	}

	public void setAsJsonContent(boolean asJsonContent) {
		this.asJsonContent = asJsonContent;
	}

	public void addHeader(String name, String value) {
		headers.add(new KeyValue(name, value));
	}

	public void addQueryStringParameter(String name, String value) {
		queryParams.add(new KeyValue(name, value));
	}

	/** value: a String, or a java.io.File to upload */
	public void addBodyParameter(String name, Object value) {
		bodyParams.add(new KeyValue(name, value));
	}

	/**
	 * Always a body parameter here; xUtils3 puts it in the query string when the method carries no
	 * body.
	 */
	public void addParameter(String name, Object value) {
		bodyParams.add(new KeyValue(name, value));
	}

	public List<KeyValue> getBodyParams() {
		return bodyParams;
	}

	@Override
	public String toString() {
		return uri;
	}
}
