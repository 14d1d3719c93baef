package cc.zenbefen.dongjia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.testing.Screen;

/**
 * Job: the user reads a PGC article (dj://app/user/pgc with its pgc_id), sees its author and
 * the author's works, and follows the author from the article.
 */
@RunWith(RobolectricTestRunner.class)
public class PgcJobsTest {

    private StandInServer server;
    private long uid;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        // A fresh phone number gives a new user with no follows, so the before-and-after check on
        // the follows table starts empty.
        uid = StandIn.signIn(server, StandIn.newPhone()).getUid();
    }

    @Test
    public void theArticleShowsItsAuthorAndHisWorksAndFollowsHim() throws Exception {
        Activity article = StandIn.route("dj://app/user/pgc", r -> r.putString("pgc_id", "301")).get();

        TextView title = article.findViewById(R.id.tvTitle);
        // The title appearing marks the article as loaded; the author fields are read only after
        // it.
        StandIn.await(() -> "一块木头的七道工序".equals(title.getText().toString()));
        assertEquals("测试匠人", ((TextView) article.findViewById(R.id.tvUsername)).getText().toString());
        assertEquals("木雕匠人", ((TextView) article.findViewById(R.id.tvCtfTitle)).getText().toString());

        RecyclerView works = article.findViewById(R.id.recycleView);
        // The author's works fill their list separately from the article, so they get their own
        // wait.
        StandIn.await(() -> Screen.rowWith(works, "竹编茶盘") != null);

        assertNull(server.store().first("follows", "uid", String.valueOf(uid)));
        Screen.tap(article.findViewById(R.id.btnFollow));
        StandIn.await(() -> server.store().first("follows", "uid", String.valueOf(uid)) != null);
        // 10002 is the seeded author of article 301; the new follow row must point at him.
        assertEquals(10002, server.store().first("follows", "uid", String.valueOf(uid)).get("followUid").getAsLong());
    }

    @Test
    public void anArticleThatIsGoneShowsTheServersMessageAndNoBody() throws Exception {
        // No article 999 is seeded, so the server answers with an error message.
        Activity article = StandIn.route("dj://app/user/pgc", r -> r.putString("pgc_id", "999")).get();

        StandIn.await(() -> "文章不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, article.findViewById(R.id.scrollView).getVisibility());
        assertEquals(View.GONE, article.findViewById(R.id.layoutImage).getVisibility());
    }

    /**
     * An article whose page address carries an encoded link (?back=…%3Fid%3D1%26t%3D2) loads
     * that address as given, the link whole.
     */
    @Test
    public void anArticlesPageLoadsAtItsAddressAsGiven() throws Exception {
        String page = server.fileBaseUrl() + "pages/pgc-301.html?back=" + Uri.encode("https://m.example.com/a?id=1&t=2");
        // Article 301's stored fields are reused under id 302, with only the content replaced by
        // the page address, and inserted as a second article.
        JsonObject pgc = server.store().first("pgcs", "id", "301");
        pgc.addProperty("id", 302);
        pgc.addProperty("content", page);
        server.store().insert("pgcs", pgc);

        Activity article = StandIn.route("dj://app/user/pgc", r -> r.putString("pgc_id", "302")).get();

        // The layout's web view is the smtt SDK's; its inner view is the platform WebView, whose
        // Robolectric shadow records the loaded URL.
        android.webkit.WebView webView = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView)
                article.findViewById(R.id.webview)).getView();
        StandIn.await(() -> shadowOf(webView).getLastLoadedUrl() != null);
        String loaded = shadowOf(webView).getLastLoadedUrl();
        // The app appends a parameter starting "&djt=" to the address, and the test requires it to
        // be there; everything before it must equal the given address, so %3F and %26 in the back
        // link stay encoded. An example is "…pgc-301.html?back=https%3A…%3Fid%3D1%26t%3D2&djt=…".
        assertEquals(loaded, page, loaded.substring(0, loaded.indexOf("&djt=")));
    }
}
