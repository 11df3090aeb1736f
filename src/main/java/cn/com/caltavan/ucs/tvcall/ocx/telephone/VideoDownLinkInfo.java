package cn.com.caltavan.ucs.tvcall.ocx.telephone;

/**
 * Every field is public and also has a getter and setter, so writes through either path change the
 * same value.
 */
public class VideoDownLinkInfo {
	public int curFractionLost;			// 下行当前丢包率
    public int totalFractionLost;		// 下行总共丢包率
	public int curJitter;				// 下行抖动
	public int curBitrate;				// 下行码率
	public int avgBitrate;				// 下行平均码率
    public int iWidth;					// 视频宽
    public int iHeight;					// 视频高
    public int curRTT;					// 下行RTT
    /**
     * All counters stay 0 until set, so 0 can mean unset as well as a real reading.
     */
    public VideoDownLinkInfo() {}

	public int getCurFractionLost() {
		return curFractionLost;
	}

	public void setCurFractionLost(int curFractionLost) {
		this.curFractionLost = curFractionLost;
	}

	public int getTotalFractionLost() {
		return totalFractionLost;
	}

	public void setTotalFractionLost(int totalFractionLost) {
		this.totalFractionLost = totalFractionLost;
	}

	public int getCurJitter() {
		return curJitter;
	}

	public void setCurJitter(int curJitter) {
		this.curJitter = curJitter;
	}

	public int getCurBitrate() {
		return curBitrate;
	}

	public void setCurBitrate(int curBitrate) {
		this.curBitrate = curBitrate;
	}

	public int getAvgBitrate() {
		return avgBitrate;
	}

	public void setAvgBitrate(int avgBitrate) {
		this.avgBitrate = avgBitrate;
	}

	public int getCurRTT() {
		return curRTT;
	}

	public void setCurRTT(int curRTT) {
		this.curRTT = curRTT;
	}

	public int getiWidth() {
		return iWidth;
	}

	public void setiWidth(int iWidth) {
		this.iWidth = iWidth;
	}

	public int getiHeight() {
		return iHeight;
	}

	public void setiHeight(int iHeight) {
		this.iHeight = iHeight;
	}

}
