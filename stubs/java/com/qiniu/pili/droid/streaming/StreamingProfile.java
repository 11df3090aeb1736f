// Stand-in for Qiniu PLDroidMediaStreaming's StreamingProfile (the push settings): only the publish address the
// stream screen sets.
package com.qiniu.pili.droid.streaming;

import java.net.URI;
import java.net.URISyntaxException;

public class StreamingProfile {
	private URI publishUrl;

	public StreamingProfile setPublishUrl(String url) throws URISyntaxException {
		publishUrl = new URI(url);
		return this;
	}

	public String getPublishUrl() {
		return publishUrl == null ? null : publishUrl.toString();
	}
}
