/*
 * Declares static int entry points implemented through JNI; calling any before the matching native
 * library is loaded throws UnsatisfiedLinkError.
 */
package cn.com.caltavan.ucs.tvcall.assist;

public class Native {

	public native static int ServieInterface(int iId, int iparam);
	
	/* Time interface start 	*/
	public native static int timerServieInterface(int iId, int iparam);
	/* Time interface end 		*/
	
	public native static int JNIStartPCB(int param);

	public native static int setEnv(int iPackageMode);
	
}
