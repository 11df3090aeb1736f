// Stand-in for Tencent Bugly Beta (com.tencent.bugly.beta.Beta), the upgrade service: no upgrade is ever offered.
package com.tencent.bugly.beta;

public class Beta {
	public static void checkUpgrade(boolean isManual, boolean isSilence) {
	}
}
