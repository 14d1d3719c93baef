/*
 * Exercises the group page and the screens around it as a freshly registered user, checking both
 * what the screens show and what the server's store holds afterwards. setUp points the app at the
 * server, resets the store and signs in a new phone. It keeps that user's uid as a string so
 * member() can scan the group's topicMembers records for it. Most tests open group 50001 by its
 * route and wait for a text or row before tapping. The digest test signs in again as the seeded
 * owner, and the last test calls portal service 30000 directly for an order inserted into the
 * store.
 */
package cc.zenbefen.dongjia.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.community.datamodel.GroupItemModel;
import cc.zenbefen.dongjia.community.view.activity.DynamicEditActivity;
import cc.zenbefen.dongjia.community.view.activity.GroupDetailActivity;
import cc.zenbefen.dongjia.community.view.activity.ReportClassifyActivity;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.portal.ServiceResult;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job: the user opens a group (dj://app/app/shequ/group/detail, as a post's group chip opens it),
 * reads its posts and who its members are, publishes into it, reports a post from its menu, joins
 * it and leaves it again, shares it (its title and picture), and its owner marks a post as digest;
 * and the group the pay result page recommends for a paid order (portal service 30000,
 * RecommendGroupService).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {

    /** The seeded group "木作交流". */
    private static final long GROUP = 50001;

    private StandInServer server;
    private String uid;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        // Kept as a string because member() and the store lookups compare it with uids read as
        // strings.
        uid = String.valueOf(StandIn.signIn(server, StandIn.newPhone()).getUid());
    }

    private boolean member() {
        // Filters the group's records by its id as a string, then matches the uid; it answers true
        // on the first match and false when no record matches or none exist.
        for (JsonObject m : server.store().where("topicMembers", "topicId", String.valueOf(GROUP))) {
            if (uid.equals(m.get("uid").getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void joiningAGroupMakesTheUserAMemberAndLeavingEndsIt() throws Exception {
        Activity group = StandIn.route("dj://app/app/shequ/group/detail", r -> r.putLong("groupId", GROUP)).get();
        TextView join = group.findViewById(R.id.btnJoin);
        // The label is the visible sign of membership; waiting for "关注" first makes sure the page
        // has loaded its state before the store is checked.
        StandIn.await(() -> "关注".equals(join.getText().toString()));
        assertFalse(member());

        Screen.tap(join);
        // Each tap toggles the label, and the store is checked only after the label has changed.
        StandIn.await(() -> "已关注".equals(join.getText().toString()));
        assertTrue(member());

        Screen.tap(join);
        StandIn.await(() -> "关注".equals(join.getText().toString()));
        assertFalse(member());
        // No topicMembers record for the user may remain under any group, not just this one.
        assertEquals(0, server.store().where("topicMembers", "uid", uid).size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGroupsPageShowsItsHeaderAndPostsAndPublishesIntoTheGroup() throws Exception {
        FragmentActivity group = (FragmentActivity) StandIn.route("dj://app/app/shequ/group/detail", r -> r.putLong("groupId", GROUP)).get();
        Screen.awaitText(group, "木作交流");
        // The header's name, member count and description read on its band.
        assertTrue(Screen.readable(group.findViewById(R.id.tvName)));
        assertTrue(Screen.readable(group.findViewById(R.id.tvUserCount)));
        assertTrue(Screen.readable(group.findViewById(R.id.tvDesc)));
        // The seeded article of the group, in its hot and its newest posts.
        Screen.awaitRow(group, "木雕入门");

        Screen.tap(group.findViewById(R.id.btnPublish));
        // The publish dialog is a fragment found by tag; both it and its view must exist before
        // its button can be tapped, so the wait checks both.
        StandIn.await(() -> group.getSupportFragmentManager().findFragmentByTag("CommunityPublishDialog") != null
                && group.getSupportFragmentManager().findFragmentByTag("CommunityPublishDialog").getView() != null);
        Screen.tap(group.getSupportFragmentManager().findFragmentByTag("CommunityPublishDialog").requireView()
                .findViewById(R.id.btnDynamic));

        // The editor must start with the group's id and name as extras; 0 is the default, so a
        // missing id fails the assertion.
        Intent editor = Screen.startedIntent(group, DynamicEditActivity.class);
        assertEquals(GROUP, editor.getLongExtra("topicId", 0));
        assertEquals("木作交流", editor.getStringExtra("topicName"));
    }

    @Test
    public void aSharedGroupSendsItsOwnTitleAndPicture() throws Exception {
        Activity group = StandIn.route("dj://app/app/shequ/group/detail", r -> r.putLong("groupId", GROUP)).get();
        Screen.awaitText(group, "木作交流");

        // The share helpers are borrowed from CoursesJobsTest; the shared card must carry the
        // group's own title and its picture path.
        CoursesJobsTest.assertSharedCard(CoursesJobsTest.shareOnWeibo(group), "木作交流", "img/sample.png");
    }

    @Test
    public void aGroupThatDoesNotExistIsRefused() throws Exception {
        // 59999 names no seeded group.
        Activity group = StandIn.route("dj://app/app/shequ/group/detail", r -> r.putLong("groupId", 59999L)).get();

        // The refusal shows as a toast, and the header name stays empty because no group data was
        // bound.
        StandIn.await(() -> "服务器正在维护".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((TextView) group.findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void aGroupsDetailListsItsOwnerAndItsMembers() throws Exception {
        Activity group = StandIn.route("dj://app/app/shequ/group/detail", r -> r.putLong("groupId", GROUP)).get();
        Screen.awaitText(group, "木作交流");

        // Tapping the cover background starts the group detail screen, which is then built from
        // the started intent.
        Screen.tap(group.findViewById(R.id.ivCoverBackground));

        Activity detail = Screen.openStarted(group, GroupDetailActivity.class);
        Screen.awaitRow(detail, "管理员");
        // The owner, the seeded member of the group, also leads its members.
        Screen.awaitRow(detail, "成员");
        Screen.awaitRow(detail, "测试匠人");
    }

    @Test
    public void theGroupsOwnerMarksAPostAsDigest() throws Exception {
        // Signs in again as the seeded craftsman, replacing the new user from setUp, since the
        // digest action is taken by the group's owner.
        StandIn.signIn(server, "13800000002");
        Activity group = StandIn.route("dj://app/app/shequ/group/detail", r -> r.putLong("groupId", GROUP)).get();
        Screen.tap(openPostMenu(group).findViewById(R.id.btnSetElite));

        // The operation type is written asynchronously, so the test waits for the field to appear
        // on post 40001 before checking that it is 1.
        StandIn.await(() -> server.store().first("posts", "id", "40001").has("topicPostOperationType"));
        assertEquals(1, server.store().first("posts", "id", "40001").get("topicPostOperationType").getAsInt());
    }

    /** Opens the option menu of the group's post 木雕入门 from its row. */
    private static Dialog openPostMenu(Activity group) throws InterruptedException {
        Screen.awaitRow(group, "木雕入门");
        View row = Screen.findText(group.getWindow().getDecorView(), "木雕入门");
        // Climbs from the title text until an ancestor contains the option button, which is the
        // post's row; the text must sit inside such a row.
        while (row.findViewById(R.id.btnOption) == null) {
            row = (View) row.getParent();
        }
        Screen.tap(row.findViewById(R.id.btnOption));
        // The menu is a dialog, so it is fetched as the latest dialog shown rather than from the
        // activity's views.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aMemberReportsAPostFromItsMenuWhoseWordsReadOnTheirButtons() throws Exception {
        Activity group = StandIn.route("dj://app/app/shequ/group/detail", r -> r.putLong("groupId", GROUP)).get();
        Dialog menu = openPostMenu(group);
        assertTrue(Screen.readable(menu.findViewById(R.id.btnReport)));
        assertTrue(Screen.readable(menu.findViewById(R.id.btnCancel)));
        Screen.tap(menu.findViewById(R.id.btnReport));

        Intent report = Screen.startedIntent(group, ReportClassifyActivity.class);
        // The report screen receives the post id 40001 as the string extra "pid".
        assertEquals("40001", report.getStringExtra("pid"));
    }

    @Test
    public void thePayResultPageIsRecommendedTheGroupOfTheOrdersSeller() throws Exception {
        // A paid order of the craftsman 10002, who owns the group (what the buy flow stores).
        JsonObject order = new JsonObject();
        // The order's uid is the signed-in user as a number, parsed back from the string kept in
        // setUp.
        order.addProperty("uid", Long.parseLong(uid));
        order.addProperty("sellerId", 10002L);
        order.addProperty("balanceId", "B7001");
        order.addProperty("status", 3);
        server.store().insert("orders", order);

        // The pay result page asks for the group with the balance id under "orderId".
        Bundle params = new Bundle();
        // The key is "orderId" but its value is the balance id B7001 stored on the order.
        params.putString("orderId", "B7001");
        AtomicReference<ServiceResult> answer = new AtomicReference<>();
        // The callback may run later, so its result goes into an AtomicReference that the wait
        // polls; the code argument is not used.
        PortalManager.getInstance().dispatchAsyncWithParams(30000, params, (code, result) -> answer.set(result));

        StandIn.await(() -> answer.get() != null);
        // The error text serves as the failure message, so a refused call shows why.
        assertTrue(String.valueOf(answer.get().error), answer.get().success);
        // The result is parsed as a group model and must be the seller's group, 50001, with its
        // title.
        GroupItemModel group = answer.get().parseAs(GroupItemModel.class);
        assertNotNull(group);
        assertEquals(GROUP, group.getId());
        assertEquals("木作交流", group.getTitle());
    }
}
