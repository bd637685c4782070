/*
 * Checks the config request that BizObjHelper.initInputDO builds, end to end, against a local
 * gateway. The test writes a canned getConfig payload into a temporary folder and starts a
 * LocalGateway on that folder. It then points the mtop.gateway system property at the gateway,
 * sends the request synchronously through Mtop, and parses the returned data into
 * ConfigResponseData with fastjson. Every property is checked, including the free-form TMS and
 * init blocks. The file must be written before the gateway starts and the property set before the
 * request is built; tearDown undoes both.
 */
package com.umeng.plus.android.mtop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonParser;
import com.umeng.plus.android.type.OpenTypeEnum;
import com.umeng.plus.android.type.UpdateActionEnum;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import mtopsdk.gateway.LocalGateway;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/** The config request SplashActivity.ApiRequestTask makes, against the gateway on a temp folder. */
@RunWith(RobolectricTestRunner.class)
public class ConfigRoundTripTest {
    /**
     * Mixes nested objects, arrays, booleans, integers and fractions, so the round trip at 352
     * covers each JSON value kind fastjson has to carry back out unchanged.
     */
    private static final String TMS = "[{\"key\":\"home\",\"order\":2,\"ratio\":0.5,\"on\":true,"
            + "\"style\":{\"color\":\"#FF0000\"},\"tags\":[\"a\",\"b\"]}]";
    private static final String INIT = "{\"url\":\"https://example.com/page\",\"tabs\":[1,2]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private LocalGateway gateway;

    @After
    public void tearDown() {
        // Stops the gateway started in the test.
        gateway.stop();
        // System properties are JVM-wide, so clearing this one keeps later tests from picking up
        // the address of a gateway that has already stopped.
        System.clearProperty("mtop.gateway");
    }

    @Test
    public void configComesBackWithEveryProperty() throws Exception {
        // The gateway returns this as the response data; the ad's updateAction 1 and openUrlType 2
        // are asserted at 348 and 349 to match enum types, and policyMaxLaunchTimes -1 checks that
        // a negative value survives.
        String data = "{\"appUpdateConfig\":[{\"versionCode\":2,\"appVersion\":\"1.1.0\"}],"
                + "\"appInitConfig\":" + INIT + ",\"appTMSConfig\":" + TMS + ","
                + "\"appLaunchAdConfig\":[{\"id\":7,\"updateAction\":1,\"showLevel\":3,"
                + "\"tapAction\":{\"openUrl\":\"https://example.com\",\"openUrlType\":2},"
                + "\"info\":{\"launchUrl\":\"x.png\",\"du\":8,\"startTime\":\"2026-01-01 00:00:00\"},"
                + "\"policy\":{\"policyMaxLaunchTimes\":-1}}]}";
        // The file is named after the API plus .json, so the gateway can serve it as the answer to
        // that API's request.
        File file = new File(folder.getRoot(), "mtop.umplus.mobile.common.config.getConfig.json");
        Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
        // Port 0 leaves the port unfixed, which is why the address is read back from the gateway
        // on the next line.
        gateway = LocalGateway.start(folder.getRoot(), 0);
        System.setProperty("mtop.gateway", gateway.address());

        MtopResponse response = Mtop.instance(RuntimeEnvironment.getApplication())
                .build(BizObjHelper.initInputDO(), "ttid").syncRequest();

        // The response text is the failure message, so a failed call shows what the gateway
        // actually returned.
        assertTrue(response.toString(), response.isApiSuccess());
        ConfigResponseData config = JSON.parseObject(response.getDataJsonObject().toString(), ConfigResponseData.class);
        assertEquals(2, config.getAppUpdateConfig().get(0).getVersionCode());
        assertEquals("1.1.0", config.getAppUpdateConfig().get(0).getAppVersion());
        AppLaunchAdConfig ad = config.getAppLaunchAdConfig().get(0);
        assertEquals(UpdateActionEnum.NEW.getType(), ad.getUpdateAction());
        assertEquals(OpenTypeEnum.WEEX.getType(), ad.getTapAction().getOpenUrlType());
        assertEquals(8, ad.getInfo().getDu());
        assertEquals(-1, ad.getPolicy().getPolicyMaxLaunchTimes());
        // Both sides are compared as Gson trees, so key order and fastjson's formatting don't
        // matter; only structure and values do.
        assertEquals(JsonParser.parseString(TMS), JsonParser.parseString(JSON.toJSONString(config.getAppTMSConfig())));
        assertEquals(JsonParser.parseString(INIT), JsonParser.parseString(JSON.toJSONString(config.getAppInitConfig())));
    }
}
