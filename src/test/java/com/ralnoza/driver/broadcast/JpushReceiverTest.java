/*
 * Checks that opening a push notification launches the screen named in its message. The test signs
 * in as a captain. For each controller name it broadcasts a notification-opened intent whose JSON
 * extra names that controller, and idles the main looper so the receiver runs. It then drains the
 * started intents until it finds the expected activity class.
 */
package com.ralnoza.driver.broadcast;

import android.content.Intent;
import android.os.Looper;

import com.ralnoza.driver.AppTestBase;
import com.ralnoza.driver.driver.Captain;
import com.ralnoza.driver.driver.activity.common.HaveGrabOrderActivity;
import com.ralnoza.driver.driver.activity.common.neworder.NewOrderActvitiy;
import com.ralnoza.driver.driver.activity.driver.WaitChangeDispatchOrderActivtiy;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class JpushReceiverTest extends AppTestBase {

    /** A tapped JPush notification, delivered through the manifest, opens the driver-module screen its message names. */
    @Test
    public void openedNotificationOpensTheNamedScreen() throws Exception {
        Captain.signIn(backend);
        // Each pair gives the controller name sent in the message and the class name of the
        // activity expected to start.
        String[][] pushes = {{"TheNewOrderDetailViewController", NewOrderActvitiy.class.getName()},
                {"AlreadyKnockViewController", HaveGrabOrderActivity.class.getName()},
                {"WaitForDispatchViewController", WaitChangeDispatchOrderActivtiy.class.getName()}};
        for (String[] push : pushes) {
            // The category is the app's package, which the receiver's manifest filter must accept
            // for the broadcast to be delivered.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                    .addCategory("com.ralnoza.driver").putExtra(JPushInterface.EXTRA_EXTRA,
                            "{\"IosControllerName\":\"" + push[0] + "\",\"ShowType\":1,\"OperationId\":9101}"));
            // Idling the main looper runs the receiver and anything it posts before the started
            // intents are inspected.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            // Other started intents are skipped; the loop ends at the expected class or at null,
            // which the assertion reports with the controller name.
            do {
                next = nextStarted();
            } while (next != null && !push[1].equals(next.getComponent().getClassName()));
            assertNotNull(push[0], next);
        }
    }
}
