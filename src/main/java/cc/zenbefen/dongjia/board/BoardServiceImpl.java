/*
 * Implements the two BoardService share entry points by handing every argument unchanged to
 * BoardSharePresenter.start. The class holds no state, so any instance behaves the same.
 */
package cc.zenbefen.dongjia.board;

import android.app.Activity;

import cc.zenbefen.dongjia.board.share.BoardSharePresenter;
import cc.zenbefen.dongjia.service.BoardService;
import cc.zenbefen.dongjia.service.Callback2;

public class BoardServiceImpl implements BoardService {

    @Override
    public void shareBoard(Activity context, String bid, String boid,
            String goodsPath, String cover, long suid, long currentUid, int from) {
        BoardSharePresenter.start(context, bid, boid, goodsPath, cover, suid, currentUid, from);
    }

    /**
     * Same as the overload above, but it also passes callback2 along so the presenter can report
     * back through it.
     */
    @Override
    public void shareBoard(Activity context, String bid, String boid,
            String goodsPath, String cover, long suid, long currentUid, int from, Callback2<String> callback2) {
        BoardSharePresenter.start(context, bid, boid, goodsPath, cover, suid, currentUid, from, callback2);
    }
}
