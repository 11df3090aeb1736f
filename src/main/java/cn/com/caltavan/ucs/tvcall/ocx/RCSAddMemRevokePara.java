/*
 * Public holder for a URI string and a last-modified-time string, with no constructor, so both
 * start as null.
 */
package cn.com.caltavan.ucs.tvcall.ocx;

public class RCSAddMemRevokePara
{
	public String cURI;
	public String cLastModiTime;
}
