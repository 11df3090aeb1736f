// Stand-in for xUtils3 (org.xutils.http.cookie.DbCookieStore): the cookies of x.http(), kept in memory.
package org.xutils.http.cookie;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

public enum DbCookieStore implements CookieStore {
	INSTANCE;

	/**
	 * Kept in memory only; xUtils3's DbCookieStore keeps cookies in its database.
	 */
	private final CookieStore store = new CookieManager().getCookieStore();

	@Override
	public void add(URI uri, HttpCookie cookie) {
		store.add(uri, cookie);
	}

	@Override
	public List<HttpCookie> get(URI uri) {
		return store.get(uri);
	}

	@Override
	public List<HttpCookie> getCookies() {
		return store.getCookies();
	}

	@Override
	public List<URI> getURIs() {
		return store.getURIs();
	}

	@Override
	public boolean remove(URI uri, HttpCookie cookie) {
		return store.remove(uri, cookie);
	}

	@Override
	public boolean removeAll() {
		return store.removeAll();
	}
}
