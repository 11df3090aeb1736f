/*
 * Holds logon settings in public fields, and callers read or overwrite them directly.
 */
package cn.com.caltavan.ucs.tvcall.ocx;

public class RCSLogonPara
{
	public String szIMPU;
	public String szIMPI;
	public String szPassword;
	public String szSipIP; 
	public String szXcapIP; 
	public long lSipPort;
	public long lXcapPort;
	public String szVersion;
	

	/**
	 * Every string starts empty rather than null, and both the SIP and XCAP ports start at 5060.
	 */
	public RCSLogonPara()
	{
		szIMPU = "";
		szIMPI = "";
		szPassword = "";
		szSipIP = "";
		szXcapIP = "";
		lSipPort = 5060;
		lXcapPort = 5060;
		szVersion = "";
	}

}
