/*
 * Serializable holder of two int launch limits, held by AppLaunchAdConfig as its policy; the
 * values are not checked and read as 0 when never set.
 */
package com.umeng.plus.android.mtop;

import java.io.Serializable;

public class SplashPolicy  implements Serializable {
    private int policyMaxLaunchTimes;
    private int policyMaxLaunchDayTimes;
    
    public int getPolicyMaxLaunchTimes() {
        return policyMaxLaunchTimes;
    }
    public void setPolicyMaxLaunchTimes(int policyMaxLaunchTimes) {
        this.policyMaxLaunchTimes = policyMaxLaunchTimes;
    }
    public int getPolicyMaxLaunchDayTimes() {
        return policyMaxLaunchDayTimes;
    }
    public void setPolicyMaxLaunchDayTimes(int policyMaxLaunchDayTimes) {
        this.policyMaxLaunchDayTimes = policyMaxLaunchDayTimes;
    }
    
    /**
     * Kept fixed so serialized copies stay readable across compatible class changes.
     */
    private static final long serialVersionUID = -6370496829503074298L;
   
}
