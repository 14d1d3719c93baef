/*
 * Checks how the router resolves a numeric type plus an address string, given either as
 * route(type, addr) or as a JSON text to build. The resulting Router reports two things
 * separately: hasRoute tells whether the type is registered, and isEmpty tells whether the address
 * produced a target. When the type is unregistered, handleFailure shows a toast on the given
 * activity.
 */
package cc.zenbefen.dongjia.lib.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cc.zenbefen.dongjia.app.boot.lib.RouterInitializer;

/** Links, pushes and cards name their target as a djtype and a djaddr; the router resolves them. */
@RunWith(RobolectricTestRunner.class)
public class RouterTypesTest {

    @Before
    public void registerTypes() {
        // Every lookup below relies on the types this registers, so it runs before each test.
        RouterInitializer.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void knownTypeWithItsAddressHasATarget() {
        Router web = Router.getInstance().route(7, "https://m.shop.example/163164");
        assertTrue(web.hasRoute());
        assertFalse(web.isEmpty());

        // build reads the same type and address pair from a JSON object with type and addr fields.
        Router json = Router.getInstance().build("{\"type\":2,\"addr\":\"1001\"}");
        assertTrue(json.hasRoute());
        assertFalse(json.isEmpty());
    }

    @Test
    public void malformedAddressLeavesAKnownTypeWithoutTarget() {
        // Type 2 is registered, but this address is not numeric, so the type is kept while no
        // target is made.
        Router router = Router.getInstance().route(2, "not-a-user-id");
        assertTrue(router.hasRoute());
        assertTrue(router.isEmpty());
    }

    @Test
    public void aCraftsmanLinkWithANonNumericIdLeavesItsTypeWithoutTarget() {
        // The all-numeric pair gives a target, so the two-part form itself is accepted; a
        // non-numeric part on either side is what empties it.
        assertFalse(Router.getInstance().route(67, "7-3").isEmpty());
        for (String addr : new String[]{"匠人-7", "7-匠人"}) {
            Router router = Router.getInstance().route(67, addr);
            assertTrue(router.hasRoute());
            // The address is the assertion message, so a failure names the case that produced a
            // target.
            assertTrue(addr, router.isEmpty());
        }
    }

    @Test
    public void unknownTypeAsksTheUserToUpgrade() {
        // Type 99 is not registered, so hasRoute is false and isEmpty is true.
        Router router = Router.getInstance().route(99, "1");
        assertFalse(router.hasRoute());
        assertTrue(router.isEmpty());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // handleFailure needs an activity to toast on; a plain Activity built under Robolectric is
        // enough, and ShadowToast records the text.
        router.handleFailure(activity);
        assertEquals("当前版本不支持该类型，请升级", ShadowToast.getTextOfLatestToast());
    }
}
