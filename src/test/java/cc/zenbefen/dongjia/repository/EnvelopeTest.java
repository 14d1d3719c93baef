/*
 * Checks how the repository delivers the server's response envelope, using fetchShortLinkInfo
 * against the StandIn server. A known link comes back as success with its bean filled; an unknown
 * one comes back as failure carrying the server's code and message. Each call answers through a
 * callback, so the result is caught in an AtomicReference and polled with StandIn.await.
 */
package cc.zenbefen.dongjia.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.model.AddressBinding;
import cc.zenbefen.dongjia.testing.StandIn;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The response envelope through the app's own HTTP stack (Retrofit, interceptors, BaseApi): code 0
 * delivers res as the bean, any other code delivers the server's code and message as an error.
 */
@RunWith(RobolectricTestRunner.class)
public class EnvelopeTest {

    /**
     * Created fresh in each setUp after the server is reset.
     */
    private AppRepository repository;

    @Before
    public void setUp() {
        StandIn.pointAppAtServer();
        StandIn.reset();
        repository = AppRepository.create(new CompositeDisposable());
    }

    @Test
    public void successDeliversResAsTheBean() throws Exception {
        AtomicReference<Result2<AddressBinding>> result = new AtomicReference<>();
        // For this link the bean must carry aid "1" and type 0.
        repository.fetchShortLinkInfo("abc123", result::set);
        StandIn.await(() -> result.get() != null);

        assertTrue(result.get().success);
        assertEquals("1", result.get().data.getAid());
        assertEquals(Integer.valueOf(0), result.get().data.getType());
    }

    @Test
    public void errorCodeAndMessageReachTheCaller() throws Exception {
        AtomicReference<Result2<AddressBinding>> result = new AtomicReference<>();
        // For this link the server's 404 and its message must arrive unchanged in the error.
        repository.fetchShortLinkInfo("no-such-link", result::set);
        StandIn.await(() -> result.get() != null);

        assertFalse(result.get().success);
        assertEquals(404, result.get().error.code);
        assertEquals("短链不存在", result.get().error.message);
    }
}
