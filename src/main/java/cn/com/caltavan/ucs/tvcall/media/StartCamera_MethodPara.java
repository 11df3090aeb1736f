/*
 * Plain struct of four public ints, each 0 until assigned.
 */
package cn.com.caltavan.ucs.tvcall.media;

public class StartCamera_MethodPara {
	public int iResult;
	public int iChg;
	public int iResult_With;
	public int iResult_Height;
}
