/*
 * Sends intents through the application so the receivers declared in the manifest get them, as the
 * push services would deliver them. After each send the main looper is idled, then the test reads
 * what the receivers and the code they call wrote to ShadowLog, by tag. Register events carry the
 * login email, so those tests first set the Login session with signIn. The vivo start-up tests set
 * static PushClient fields, replay the answer that application start-up asks for, and read the
 * WeexApplication log.
 */
package com.umeng.plus.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.huawei.hms.support.api.push.PushReceiver;
import com.taobao.login4android.Login;
import com.umeng.commonsdk.UMConfigure;
import com.vivo.push.PushClient;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;

/** The receivers get their intents as the push services send them: through the manifest. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiversTest {

    private static void send(Intent intent) {
        // The broadcast only queues delivery; the receivers run when the looper is idled on the
        // next line.
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Idling runs every queued onReceive, so each assertion sees the complete output of the
        // intent just sent.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages logged under the tag, one a line. */
    private static String log(String tag) {
        // Ending each message with a newline lets tests match several lines in a row as one
        // string, as at 480 and 494.
        StringBuilder all = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            all.append(item.msg).append('\n');
        }
        return all.toString();
    }

    private static void signIn(String email) {
        // A null email logs out, so the register event is recorded with AcountID=null, as checked
        // at 424.
        if (email == null) {
            Login.logout();
        } else {
            Login.onLoginSuccess(email, "1");
        }
        // Idles so any work the login change posted to the main looper has run before the next
        // intent is sent.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void huaweiTokenRecordsRegisterEventWithLoginEmail() {
        signIn("ann@example.com");
        send(new Intent(PushReceiver.ACTION_TOKEN).putExtra(PushReceiver.EXTRA_TOKEN, "t1")
                .putExtra("belongId", "b1"));
        String events = log("UMStandIn");
        // The register event is logged under the event name followed by a space, with Token and
        // AcountID among its fields.
        assertTrue(events, events.contains("event HWPushIDRegister "));
        assertTrue(events, events.contains("Token=t1") && events.contains("AcountID=ann@example.com"));
        assertTrue(log(HuaweiPushRevicer.TAG).contains("belongId为:b1"));
    }

    @Test
    public void huaweiTokenWithNoExtrasOrLoginStillRecordsEvent() {
        signIn(null);
        // No belongId extra and no session: the event is still recorded, and the missing extra is
        // logged as null.
        send(new Intent(PushReceiver.ACTION_TOKEN).putExtra(PushReceiver.EXTRA_TOKEN, "t2"));
        String events = log("UMStandIn");
        assertTrue(events, events.contains("Token=t2") && events.contains("AcountID=null"));
        assertTrue(log(HuaweiPushRevicer.TAG).contains("belongId为:null"));
    }

    @Test
    public void huaweiPassThroughMessageIsReadAsUtf8() {
        // The message is sent as UTF-8 bytes; the non-ASCII text only matches if the receiver
        // decodes it as UTF-8.
        send(new Intent(PushReceiver.ACTION_MESSAGE)
                .putExtra(PushReceiver.EXTRA_MESSAGE, "你好 push".getBytes(StandardCharsets.UTF_8)));
        assertTrue(log(HuaweiPushRevicer.TAG).contains("消息内容为:你好 push"));
    }

    @Test
    public void huaweiNotificationEventsLogNotifyIdAndReachBase() {
        // Sends every Event value with the same notifyId 7, so the count below tells how many
        // kinds log it.
        for (PushReceiver.Event event : PushReceiver.Event.values()) {
            send(new Intent(PushReceiver.ACTION_EVENT).putExtra(PushReceiver.EXTRA_EVENT, event.name())
                    .putExtra("pushNotifyId", 7).putExtra("pushMsg", "m"));
        }
        // A limit of -1 keeps trailing empty pieces, so pieces minus one is the number of matches:
        // two occurrences give three pieces and a count of 2.
        assertEquals(2, log(HuaweiPushRevicer.TAG).split("notifyId:7", -1).length - 1);
        // Only the opened and button-click events are logged under this tag, in the order of
        // Event.values().
        assertEquals("event NOTIFICATION_OPENED\nevent NOTIFICATION_CLICK_BTN\n", log("PushReceiver"));
    }

    @Test
    public void huaweiPushStateIsLogged() {
        send(new Intent(PushReceiver.ACTION_STATE).putExtra(PushReceiver.EXTRA_STATE, true));
        // The state is logged under the literal tag "TAG".
        assertTrue(log("TAG").contains("Push连接状态为:true"));
    }

    @Test
    public void vivoRegIdRecordsRegisterEventWithLoginEmail() {
        signIn("bob@example.com");
        send(new Intent(OpenClientPushMessageReceiver.ACTION_REG_ID)
                .putExtra(OpenClientPushMessageReceiver.EXTRA_REG_ID, "r1"));
        String events = log("UMStandIn");
        assertTrue(events, events.contains("event VIVOPushIDRegister "));
        assertTrue(events, events.contains("Token=r1") && events.contains("AcountID=bob@example.com"));
    }

    @Test
    public void vivoNotificationClickIsLogged() {
        send(new Intent(OpenClientPushMessageReceiver.ACTION_NOTIFICATION_CLICKED)
                .putExtra(OpenClientPushMessageReceiver.EXTRA_MSG_ID, 5L)
                .putExtra(OpenClientPushMessageReceiver.EXTRA_TITLE, "Hi"));
        // The long message id and the title appear together in one formatted log line.
        assertTrue(log(PushMessageReceiverImpl.TAG).contains("msgId=5, title=Hi"));
    }

    /** Logs are off in a release build; on here, so the push service's later answer shows. */
    private static String vivoAnswerToAppStart(int state) {
        // Turns logging on, so the later answer is written to the log.
        UMConfigure.setLogEnabled(true);
        // The push client answers the turn-on request with this state when the looper is idled.
        PushClient.TURN_ON_STATE = state;
        shadowOf(Looper.getMainLooper()).idle();
        // Resets the static state to 0 after idling, so later calls and tests start from the
        // default answer.
        PushClient.TURN_ON_STATE = 0;
        return log("WeexApplication");
    }

    @Test
    public void appStartTurnsOnVivoPushWhereSupported() {
        // The first call reads the answer to the start-up that Robolectric ran when it created the
        // application.
        assertTrue(vivoAnswerToAppStart(0).contains("state is 0\nVIVO push is ok~\n"));
        // SUPPORTED is static, so the finally block restores it even if an assertion fails.
        PushClient.SUPPORTED = false;
        try {
            // Clears the logs first, so only the output of the second onCreate is read.
            ShadowLog.clear();
            RuntimeEnvironment.getApplication().onCreate();
            // With push unsupported, start-up never asks for a state, so no state line is logged.
            assertFalse(vivoAnswerToAppStart(0).contains("state is"));
        } finally {
            PushClient.SUPPORTED = true;
        }
    }

    @Test
    public void vivoStateOtherThanZeroIsLoggedAsException() {
        // 30001 stands for any non-zero state: the state line is followed by the exception line,
        // and the ok line is absent.
        String log = vivoAnswerToAppStart(30001);
        assertTrue(log, log.contains("state is 30001\nVIVO push is exception, state is 30001\n"));
        assertFalse(log, log.contains("ok~"));
    }
}
