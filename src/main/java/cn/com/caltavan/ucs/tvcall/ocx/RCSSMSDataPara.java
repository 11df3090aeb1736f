/*
 * Bundles two ints and six strings that only this package can read, with no constructor or
 * accessors.
 */
package cn.com.caltavan.ucs.tvcall.ocx;

public class RCSSMSDataPara
{
	int nSeq, nSum;
	String cDest, cId, cText, cSMSCenterNo, cMsgClass, cDataCod;
};
