/*
 * Response wrapper whose getData override narrows the return type to ConfigResponseData; it
 * returns null until setData stores a body.
 */
package com.umeng.plus.android.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopUmplusMobileCommonConfigGetConfigResponse extends BaseOutDo {

    private ConfigResponseData data;

    public void setData(ConfigResponseData data) {
        this.data = data;
    }

    @Override
    public ConfigResponseData getData() {
        return this.data;
    }
}
