package com.talletia.modp.util.http;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * A HTTP client based on Apache HTTP Client.
 */
public class ModpHttpClient {
    /**
     * The response from the Web server.
     */
    private HttpResponse response;
    
    /**
     *  The requested client.
     */
    private DefaultHttpClient client;
    
    /**
     * The current request.
     */
    private HttpRequestBase request;

    /**
     * Used to update the <code>request</code>.
     */
    private String method;    
    
    /**
     * The content type set for the request.
     */
    private String contentType;
    
    /**
     * Constructs a default <code>HttpClient</code> which based on Apache HttpClient.
     */
    public ModpHttpClient() {
        request = new HttpGet();
        method = ModpHttpConstants.HTTP_REQUEST_METHOD_GET;

        //Creates and initializes HTTP parameters
        HttpParams params = new BasicHttpParams();
        SchemeRegistry schemeRegistry = new SchemeRegistry();

        //Registers the HTTPS.
        schemeRegistry.register(new Scheme("https", new EasySSLSocketFactory(), 443));
        //Registers the HTTP.
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        
        ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
        
        client = new DefaultHttpClient(cm, params);
    }

    /**
     * Returns the value of the first header.
     * @param name the name of the header.
     * @return value of the first header.
     */
    private String getFirstHeaderValue(String name) {
        String headerValueReturn = null;
        if (this.response != null) {
            Header header = this.response.getFirstHeader(name);
            headerValueReturn = header == null ? "" : header.getValue();
        }
        return headerValueReturn;
    }

    /**
     * Sets a parameter of <code>HttpParams</code>.
     * @param key the parameter name.
     * @param value the Object that represents the parameter
     */
    private void setParam(String key, Object value) {
        this.client.getParams().setParameter(key, value);
    }
    
    /**
     * Sets the entity of <code>HttpEntityEnclosingRequest</code> 
     * in the <code>HttpPostRequest</code>.
     * @param entity - the entity used to update the <code>HttpPostRequest</code>
     */
    private void setEntity2(HttpEntity entity) {
        if (ModpHttpConstants.HTTP_REQUEST_METHOD_POST.equals(this.method)) {
            ((HttpPost) this.request).setEntity(entity);
        }
    }

    /**
     * Aborts the HTTP request.
     */
    public final boolean abort() {
        try {
            this.request.abort();
            return true;
        } catch (UnsupportedOperationException e) {
            Log.d("ModpHttpClient", e.getMessage());
        }
        return false;
    }

    /**
     * Closes resources. The object should not be used after <code>close()</code> has been called.
     */
    public final void close() {
        this.client.getConnectionManager().shutdown();
    }

    /**
     * Sends end receives the HTTP response.
     * @param url - the requested URL.
     * @throws IOException thrown if unable to make connection.
     */
    public final int execute(String url) throws IOException {
    	if (url == null || "".equals(url)) {
            throw new NullPointerException("Argument is necessary.");
        } else if (!url.trim().startsWith("http://") && 
        			!url.trim().startsWith("https://")) {
            throw new IllegalArgumentException("Argument is not validity.");
        }
        this.request.setURI(URI.create(url));
        if (this.response != null && this.response.getEntity() != null) {
            try {
                this.response.getEntity().consumeContent();
            } catch (IOException e) {
                Log.d("ModpHttpClient", "" + e.getMessage());
            }
        }
        try {
            this.response = this.client.execute(this.request);
        } catch (IOException e) {
            throw new IOException(e.getMessage());
        }
        return this.response.getStatusLine().getStatusCode();
    }

    /**
     * Gets the connection timeout.
     * @return the connection timeout. Returns 0 if it is not set.
     */
    public final int getConnectionTimeout() {
        Object param = this.client.getParams().getParameter(
        		HttpConnectionParams.CONNECTION_TIMEOUT);
        return param != null ? ((Integer) param).intValue() : 0;
    }

    /**
     * Returns the content of the remote content.
     * @return a InputStream that delivers the content of the entity. Returns <code>null</code>
     * if an error occurred.
     */
    public final InputStream getContent() {
        InputStream ret = null;
        try {
            ret = this.response.getEntity().getContent();
        } catch (IllegalStateException e) {
            Log.d("ModpHttpClient", e.getMessage());
        } catch (IOException e) {
            Log.d("ModpHttpClient", e.getMessage());
        } 
        return ret;
    }

    /**
     * Gets the content charset from the HTTP header.
     * @return the charset.
     */
    public final String getContentCharset() {
        Header header = this.response.getFirstHeader("Content-Type");
        String headerValue;
        if (header != null
                && (headerValue = header.getValue()) != null
                && !"".equals(headerValue)) {
            int begin = headerValue.indexOf(';');
            int end = headerValue.lastIndexOf("=");
            if (begin < end) {
                return headerValue.substring(end + 1);
            }
        }
        return null;
    }

    /**
     * Return the content encoding.
     * @return the content encoding. Returns <code>null</code> if the content encoding
     * does not set.
     */
    public final String getContentEncoding() {
        Header header = this.response.getFirstHeader("Content-Encoding");
        return header != null ? header.getValue() : null;
    }

    /**
     * Gets the length of the response's entity.
     * @return length of the response's entity. Returns 0 if no response has been received
     * yet or a negative number if the content length is not known.
     */
    public final long getContentLength() {
        return this.response != null ? this.response.getEntity().getContentLength() : 0L;
    }

    /**
     * Returns the content type.
     * @return the content type. Returns an empty string if the content type
     * is not set, or <code>null</code> if no response has been received yet.
     */
    public final String getContentType() {
        return this.getFirstHeaderValue("Content-Type");
    }

    /**
     * Returns the value of the first occurrence of the header.
     * @param name the name of the header.
     * @return the value of the header. Returns an empty string if the header is not set,
     * or <code>null</code> if no response has been received yet.
     */
    public final String getHeader(String name) {
        return this.getFirstHeaderValue(name);
    }

    /**
     * Returns all of the headers.
     * @param name the name of the header used to filter the headers.
     * @return headers.
     */
    public final String[] getHeaders(String name) {
        String[] ret = null;
        if (this.response != null) {
            Header[] headers = this.response.getHeaders(name);
            if (headers.length > 0) {
                ret = new String[headers.length];
                for (int i = 0; i < headers.length; ++i) {
                    ret[i] = headers[i].getValue();
                }
            }
        }
        return ret;
    }

    /**
     * Returns the method of this request.
     * @return the method.
     */
    public final String getMethod() {
        return this.request.getMethod();
    }

    /**
     * Returns the socket timeout.
     * @return the socket timeout. Returns 0 if it is not set.
     */
    public final int getSoTimeout() {
        Object param = this.client.getParams().getParameter(HttpConnectionParams.SO_TIMEOUT);
        return param != null ? ((Integer) param).intValue() : 0;
    }

    /**
     * Gets the socket buffer size.
     * @return the socket buffer size. Returns -1 if it is not set.
     */
    public final int getSocketBufferSize() {
        Object param = this.client.getParams().getParameter(HttpConnectionParams.SOCKET_BUFFER_SIZE);
        return param != null ? ((Integer) param).intValue() : -1;
    }

    /**
     * Returns the content's data as a String.
     * @return the data.
     */
    public final String getStringContent() {
        try {
            return EntityUtils.toString(this.response.getEntity());
        } catch (ParseException e) {
            Log.d("ModpHttpClient", e.getMessage());
        } catch (IOException e) {
            Log.d("ModpHttpClient", e.getMessage());
        }
        return null;
    }

    /**
     * Returns the user-agent used in the header.
     * @return the user-agent. Returns <code>null</code> if the user agent is not set.
     */
    public final String getUserAgent() {
        Header header = this.request.getFirstHeader("User-Agent");
        return header != null ? header.getValue() : null;
    }

    /**
     * Removes the first header with the specified name.
     * @param name the name of the header to be removed.
     */
    public final void removeHeader(String name) {
        Header[] headers = this.request.getHeaders(name);
        int p = -1;
        if (headers.length > 0) {
            for (int i = 0; i < headers.length; ++i) {
                if (headers[i].getName().equalsIgnoreCase(name)) {
                    p = i;
                    break;
                }
            }
        }
        Header h = p != -1 ? headers[p] : null;
        if (h != null) {
            this.request.removeHeader(h);
        }
    }

    /**
     * Removes all headers with the specified name.
     * @param name the name of the header to be removed.
     */ 
    public final void removeHeaders(String name) {
        this.request.removeHeaders(name);
    }

    /**
     * Sets the connection timeout.
     * @param timeout - the connection timeout.
     */
    public final void setConnectionTimeout(int timeout) {
        if (timeout >= 0) {
            this.setParam(HttpConnectionParams.CONNECTION_TIMEOUT, Integer.valueOf(timeout));
        }
    }

    /**
     * Sets the entity of the post request.
     * @param content - the entity.
     */
    public final void setContent(InputStream content) {
        ByteArrayOutputStream outs = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int read = 0;
        try {
            while ((read = content.read(buf)) != -1) {
                outs.write(buf, 0, read);
            }
        } catch (IOException e) {
            Log.d("ModpHttpClient", e.getMessage());
            throw new RuntimeException(e.getMessage());
        } finally {
            try {
                content.close();
            } catch (IOException e) {
                Log.d("ModpHttpClient", e.getMessage());
                throw new RuntimeException(e.getMessage());
            }
        }
        int length = outs.toByteArray().length;
        this.setEntity2(new InputStreamEntity(
                new ByteArrayInputStream(outs.toByteArray()), length));
    }

    /**
     * Sets the entity of the post request.
     * @param content - the entity.
     * @param length - the entity length
     */
    public final void setContent(InputStream content, long length) {
        this.setEntity2(new InputStreamEntity(content, length));
    }

    /**
     * Sets the String as entity of the post request. An exception happens when
     * create <code>StringEntity</code>.
     * 
     * @param content- the string content.
     */
    public final void setContent(String content) {
        HttpEntity entity = null;
        try {
            entity = new StringEntity(content);
        } catch (UnsupportedEncodingException e) {
            Log.d("ModpHttpClient", e.getMessage());
        }
        this.setEntity2(entity);
    }

    /**
     * Sets the String as entity of the post request. An exception happens when
     * create <code>StringEntity</code>.
     * @param content - the string content
     * @param charset - the charset of the entity
     */
    public final void setContent(String content, String charset) {
        HttpEntity entity = null;
        try {
            entity = new StringEntity(content, charset);
        } catch (java.nio.charset.UnsupportedCharsetException e) {
            Log.d("ModpHttpClient", e.getMessage());
        }
        this.setEntity2(entity);
    }

    /**
     * Sets the content charset.
     * @param charset - the charset of the entity.
     */
    public final void setContentCharset(String charset) {
        if (this.contentType != null 
                && !"".equals(this.contentType)) {
            int i = this.contentType.indexOf(';');
            String base = i != -1 ? this.contentType.substring(0, i) : this.contentType;
            this.contentType = base + "; charset=" + charset;
            this.setContentType(this.contentType);
        }
    }

    /**
     * Sets content encoding.
     * 
     * @param contentEncoding - the content encoding.
     */
    public final void setContentEncoding(String contentEncoding) {
        this.setHeader("Content-Encoding", contentEncoding);
    }

    /**
     * Sets a content type. After setting, the content type used in the header will
     * be updated.
     * @param contentType - the content type.
     */
    public final void setContentType(String contentType) {
        this.contentType = contentType;
        this.setHeader("Content-Type", contentType);
    }

    /**
     * Sets a header with the specified name and value. If the header name has been set,
     * it will be update.
     * @param value - the value of the header for this request.
     * @param name - the name of the header
     */
    public final void setHeader(String name, String value) {
        if (name != null && !"".equals(name.trim())) {
            this.request.setHeader(name, value);
        }
    }

    /**
     * Sets the value of multiple headers for this request which share the same name.
     * After this method returns, multiple headers with the specified name and value will
     * be used in this request.
     * @param name - the name of the headers.
     * @param value - the value of the header for this reques
     */
    public final void setHeaders(String name, String[] value) {
        if (value == null
                || value.length <= 0 
                || name == null 
                || "".equals(name.trim())) {
            return;
        }
        this.request.removeHeaders(name);
        String v;
        for (int i = 0; i < value.length; ++i) {
            v = value[i];
            this.request.addHeader(name, v);
        }
    }

    /**
     * Sets the method of the request. Post or get.
     * @param method - the method
     */
    public final void setMethod(String method) {
    	if ((method == null) || "".equals(method)) {
            return;
        }
        if (ModpHttpConstants.HTTP_REQUEST_METHOD_POST.equals(method) && this.method != method) {
            this.method = method;
            HttpRequestBase old = this.request;
            this.request = new HttpPost();
            this.request.setHeaders(old.getAllHeaders());
        } else if (
        		ModpHttpConstants.HTTP_REQUEST_METHOD_GET.equals(method) && this.method != method) {
            this.method = method;
            HttpRequestBase old = this.request;
            this.request = new HttpGet();
            this.request.setHeaders(old.getAllHeaders());
        }
    }

    /**
     * Sets the host and port used by this client.
     * @param host - the host name for this proxy
     * @param port - the IP port at which the proxy will connect
     */
    public final void setProxy(String host, int port) {
    	this.setProxy(host, port, "http");
    }

    /**
     * Sets the protocol, host name and port used by this client.
     * @param host - the host name for this proxy
     * @param port - the IP port at which the proxy will connect
     * @param scheme - the scheme name for this proxy
     */
    public final void setProxy(String host, int port, String scheme) {
        if (host == null || "".equals(host) 
        		|| scheme == null || "".equals(scheme) || port > ModpHttpConstants.THE_MAX_PORT_NUMBER
        		|| port <= 0) {
            throw new IllegalArgumentException();
        }
        this.client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
                new HttpHost(host, port, scheme));
    }

    /**
     * Sets the socket timeout.
     * @param timeout - the socket timeout.
     */
    public final void setSoTimeout(int timeout) {
        if (timeout >= 0) {
            this.setParam(HttpConnectionParams.SO_TIMEOUT, Integer.valueOf(timeout));
        }
    }

    /**
     * Sets the socket buffer size.
     * @param size - the buffer size
     */
    public final void setSocketBufferSize(int size) {
        if (size >= 0) {
            this.setParam(HttpConnectionParams.SOCKET_BUFFER_SIZE, Integer.valueOf(size));
        }
    }

    /**
     * Sets the user-agent in the header. 
     * @param userAgent - user agent client header.
     */
    public final void setUserAgent(String userAgent) {
        this.setHeader("User-Agent", userAgent);
    }
}
