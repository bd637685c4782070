/*
 * Request object for the config call; type stays null unless set, as BizObjHelper.initInputDO does
 * with "all".
 */
package com.umeng.plus.android.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopUmplusMobileCommonConfigGetConfigRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.umplus.mobile.common.config.getConfig";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = true;
    public String type = null;


}
