/*
 * Builds the input object for the config request.
 */
package com.umeng.plus.android.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * inputDO构造协助器，并暴露一些接口
 */

public class BizObjHelper {

    /**
     * 初始化API接口方法的inputDO对象,可通过参数赋值完成调用
     *
     * @return 接口方法的inputDO对象
     */
    public static IMTOPDataObject initInputDO() {
        MtopUmplusMobileCommonConfigGetConfigRequest inputDO = new MtopUmplusMobileCommonConfigGetConfigRequest();
        // Each call returns a new request with type "all"; its other public fields keep their
        // defaults.
        inputDO.type = "all";
        return inputDO;
    }
}
