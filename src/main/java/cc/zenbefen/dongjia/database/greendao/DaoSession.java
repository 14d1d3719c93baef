/*
 * Builds one greenDAO session over an open SQLiteDatabase, with its own DAO for each of 22 entity
 * types. The constructor takes a shared config for each DAO from the map, clones it and gives the
 * clone an identity scope. It then builds each DAO on its clone and this session, and registers
 * every DAO under its entity class so the base session's generic entity calls can find it. Callers
 * get typed DAOs through the getters, and clear() empties the identity scopes of all 22 configs.
 */
package cc.zenbefen.dongjia.database.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session clones of the configs passed in; each holds the identity scope its DAO uses, and
     * clear() reaches those scopes through these fields.
     */
    private final DaoConfig trendingPostDaoConfig;
    private final DaoConfig postDaoConfig;
    private final DaoConfig fansDaoConfig;
    private final DaoConfig followsDaoConfig;
    private final DaoConfig followIdsDaoConfig;
    private final DaoConfig messageDaoConfig;
    private final DaoConfig goodsDaoConfig;
    private final DaoConfig postActionsDaoConfig;
    private final DaoConfig blackDaoConfig;
    private final DaoConfig bannerDaoConfig;
    private final DaoConfig commentMessageDaoConfig;
    private final DaoConfig praiseMessageDaoConfig;
    private final DaoConfig fansMessageDaoConfig;
    private final DaoConfig collectDaoConfig;
    private final DaoConfig pgcPraiseDaoConfig;
    private final DaoConfig praiseDaoConfig;
    private final DaoConfig systematicDaoConfig;
    private final DaoConfig eventEntityDaoConfig;
    private final DaoConfig richPostDraftDaoConfig;
    private final DaoConfig fansDataDaoConfig;
    private final DaoConfig notifyMsgDaoConfig;
    private final DaoConfig tradeMsgDaoConfig;

    /**
     * One DAO per entity type, each built once in the constructor on the matching cloned config
     * and bound to this session; none is replaced afterwards.
     */
    private final TrendingPostDao trendingPostDao;
    private final PostDao postDao;
    private final FansDao fansDao;
    private final FollowsDao followsDao;
    private final FollowIdsDao followIdsDao;
    private final MessageDao messageDao;
    private final GoodsDao goodsDao;
    private final PostActionsDao postActionsDao;
    private final BlackDao blackDao;
    private final BannerDao bannerDao;
    private final CommentMessageDao commentMessageDao;
    private final PraiseMessageDao praiseMessageDao;
    private final FansMessageDao fansMessageDao;
    private final CollectDao collectDao;
    private final PgcPraiseDao pgcPraiseDao;
    private final PraiseDao praiseDao;
    private final SystematicDao systematicDao;
    private final EventEntityDao eventEntityDao;
    private final RichPostDraftDao richPostDraftDao;
    private final FansDataDao fansDataDao;
    private final NotifyMsgDao notifyMsgDao;
    private final TradeMsgDao tradeMsgDao;

    /**
     * The map must hold an entry for each of the 22 DAO classes: a missing one yields null, and
     * the clone call on it throws NullPointerException. The same type is applied to every clone.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to the base session, which runs its generic entity operations against
        // it.
        super(db);

        // Each clone gets a fresh identity scope from initIdentityScope, so sessions built from
        // the same map keep separate caches and the map's own configs are left as they were.
        trendingPostDaoConfig = daoConfigMap.get(TrendingPostDao.class).clone();
        trendingPostDaoConfig.initIdentityScope(type);

        postDaoConfig = daoConfigMap.get(PostDao.class).clone();
        postDaoConfig.initIdentityScope(type);

        fansDaoConfig = daoConfigMap.get(FansDao.class).clone();
        fansDaoConfig.initIdentityScope(type);

        followsDaoConfig = daoConfigMap.get(FollowsDao.class).clone();
        followsDaoConfig.initIdentityScope(type);

        followIdsDaoConfig = daoConfigMap.get(FollowIdsDao.class).clone();
        followIdsDaoConfig.initIdentityScope(type);

        messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);

        goodsDaoConfig = daoConfigMap.get(GoodsDao.class).clone();
        goodsDaoConfig.initIdentityScope(type);

        postActionsDaoConfig = daoConfigMap.get(PostActionsDao.class).clone();
        postActionsDaoConfig.initIdentityScope(type);

        blackDaoConfig = daoConfigMap.get(BlackDao.class).clone();
        blackDaoConfig.initIdentityScope(type);

        bannerDaoConfig = daoConfigMap.get(BannerDao.class).clone();
        bannerDaoConfig.initIdentityScope(type);

        commentMessageDaoConfig = daoConfigMap.get(CommentMessageDao.class).clone();
        commentMessageDaoConfig.initIdentityScope(type);

        praiseMessageDaoConfig = daoConfigMap.get(PraiseMessageDao.class).clone();
        praiseMessageDaoConfig.initIdentityScope(type);

        fansMessageDaoConfig = daoConfigMap.get(FansMessageDao.class).clone();
        fansMessageDaoConfig.initIdentityScope(type);

        collectDaoConfig = daoConfigMap.get(CollectDao.class).clone();
        collectDaoConfig.initIdentityScope(type);

        pgcPraiseDaoConfig = daoConfigMap.get(PgcPraiseDao.class).clone();
        pgcPraiseDaoConfig.initIdentityScope(type);

        praiseDaoConfig = daoConfigMap.get(PraiseDao.class).clone();
        praiseDaoConfig.initIdentityScope(type);

        systematicDaoConfig = daoConfigMap.get(SystematicDao.class).clone();
        systematicDaoConfig.initIdentityScope(type);

        eventEntityDaoConfig = daoConfigMap.get(EventEntityDao.class).clone();
        eventEntityDaoConfig.initIdentityScope(type);

        richPostDraftDaoConfig = daoConfigMap.get(RichPostDraftDao.class).clone();
        richPostDraftDaoConfig.initIdentityScope(type);

        fansDataDaoConfig = daoConfigMap.get(FansDataDao.class).clone();
        fansDataDaoConfig.initIdentityScope(type);

        notifyMsgDaoConfig = daoConfigMap.get(NotifyMsgDao.class).clone();
        notifyMsgDaoConfig.initIdentityScope(type);

        tradeMsgDaoConfig = daoConfigMap.get(TradeMsgDao.class).clone();
        tradeMsgDaoConfig.initIdentityScope(type);

        // Each DAO takes its config's identity scope when it is constructed, so initIdentityScope
        // must already have run on that config. Passing this binds the DAO to the session.
        trendingPostDao = new TrendingPostDao(trendingPostDaoConfig, this);
        postDao = new PostDao(postDaoConfig, this);
        fansDao = new FansDao(fansDaoConfig, this);
        followsDao = new FollowsDao(followsDaoConfig, this);
        followIdsDao = new FollowIdsDao(followIdsDaoConfig, this);
        messageDao = new MessageDao(messageDaoConfig, this);
        goodsDao = new GoodsDao(goodsDaoConfig, this);
        postActionsDao = new PostActionsDao(postActionsDaoConfig, this);
        blackDao = new BlackDao(blackDaoConfig, this);
        bannerDao = new BannerDao(bannerDaoConfig, this);
        commentMessageDao = new CommentMessageDao(commentMessageDaoConfig, this);
        praiseMessageDao = new PraiseMessageDao(praiseMessageDaoConfig, this);
        fansMessageDao = new FansMessageDao(fansMessageDaoConfig, this);
        collectDao = new CollectDao(collectDaoConfig, this);
        pgcPraiseDao = new PgcPraiseDao(pgcPraiseDaoConfig, this);
        praiseDao = new PraiseDao(praiseDaoConfig, this);
        systematicDao = new SystematicDao(systematicDaoConfig, this);
        eventEntityDao = new EventEntityDao(eventEntityDaoConfig, this);
        richPostDraftDao = new RichPostDraftDao(richPostDraftDaoConfig, this);
        fansDataDao = new FansDataDao(fansDataDaoConfig, this);
        notifyMsgDao = new NotifyMsgDao(notifyMsgDaoConfig, this);
        tradeMsgDao = new TradeMsgDao(tradeMsgDaoConfig, this);

        // Registration maps each entity class to its DAO in the base session, so generic calls
        // such as insert(entity) look up the DAO by the entity's class; an entity class left
        // unregistered has no DAO there.
        registerDao(TrendingPost.class, trendingPostDao);
        registerDao(Post.class, postDao);
        registerDao(Fans.class, fansDao);
        registerDao(Follows.class, followsDao);
        registerDao(FollowIds.class, followIdsDao);
        registerDao(Message.class, messageDao);
        registerDao(Goods.class, goodsDao);
        registerDao(PostActions.class, postActionsDao);
        registerDao(Black.class, blackDao);
        registerDao(Banner.class, bannerDao);
        registerDao(CommentMessage.class, commentMessageDao);
        registerDao(PraiseMessage.class, praiseMessageDao);
        registerDao(FansMessage.class, fansMessageDao);
        registerDao(Collect.class, collectDao);
        registerDao(PgcPraise.class, pgcPraiseDao);
        registerDao(Praise.class, praiseDao);
        registerDao(Systematic.class, systematicDao);
        registerDao(EventEntity.class, eventEntityDao);
        registerDao(RichPostDraft.class, richPostDraftDao);
        registerDao(FansData.class, fansDataDao);
        registerDao(NotifyMsg.class, notifyMsgDao);
        registerDao(TradeMsg.class, tradeMsgDao);
    }
    
    /**
     * Empties the identity-scope cache of all 22 configs, so entities loaded later are read again
     * from the database instead of coming back as earlier cached instances. Rows in the database
     * are not touched.
     */
    public void clear() {
        trendingPostDaoConfig.getIdentityScope().clear();
        postDaoConfig.getIdentityScope().clear();
        fansDaoConfig.getIdentityScope().clear();
        followsDaoConfig.getIdentityScope().clear();
        followIdsDaoConfig.getIdentityScope().clear();
        messageDaoConfig.getIdentityScope().clear();
        goodsDaoConfig.getIdentityScope().clear();
        postActionsDaoConfig.getIdentityScope().clear();
        blackDaoConfig.getIdentityScope().clear();
        bannerDaoConfig.getIdentityScope().clear();
        commentMessageDaoConfig.getIdentityScope().clear();
        praiseMessageDaoConfig.getIdentityScope().clear();
        fansMessageDaoConfig.getIdentityScope().clear();
        collectDaoConfig.getIdentityScope().clear();
        pgcPraiseDaoConfig.getIdentityScope().clear();
        praiseDaoConfig.getIdentityScope().clear();
        systematicDaoConfig.getIdentityScope().clear();
        eventEntityDaoConfig.getIdentityScope().clear();
        richPostDraftDaoConfig.getIdentityScope().clear();
        fansDataDaoConfig.getIdentityScope().clear();
        notifyMsgDaoConfig.getIdentityScope().clear();
        tradeMsgDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the DAO built in the constructor, so repeated calls on one session
     * return the same instance.
     */
    public TrendingPostDao getTrendingPostDao() {
        return trendingPostDao;
    }

    public PostDao getPostDao() {
        return postDao;
    }

    public FansDao getFansDao() {
        return fansDao;
    }

    public FollowsDao getFollowsDao() {
        return followsDao;
    }

    public FollowIdsDao getFollowIdsDao() {
        return followIdsDao;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public GoodsDao getGoodsDao() {
        return goodsDao;
    }

    public PostActionsDao getPostActionsDao() {
        return postActionsDao;
    }

    public BlackDao getBlackDao() {
        return blackDao;
    }

    public BannerDao getBannerDao() {
        return bannerDao;
    }

    public CommentMessageDao getCommentMessageDao() {
        return commentMessageDao;
    }

    public PraiseMessageDao getPraiseMessageDao() {
        return praiseMessageDao;
    }

    public FansMessageDao getFansMessageDao() {
        return fansMessageDao;
    }

    public CollectDao getCollectDao() {
        return collectDao;
    }

    public PgcPraiseDao getPgcPraiseDao() {
        return pgcPraiseDao;
    }

    public PraiseDao getPraiseDao() {
        return praiseDao;
    }

    public SystematicDao getSystematicDao() {
        return systematicDao;
    }

    public EventEntityDao getEventEntityDao() {
        return eventEntityDao;
    }

    public RichPostDraftDao getRichPostDraftDao() {
        return richPostDraftDao;
    }

    public FansDataDao getFansDataDao() {
        return fansDataDao;
    }

    public NotifyMsgDao getNotifyMsgDao() {
        return notifyMsgDao;
    }

    public TradeMsgDao getTradeMsgDao() {
        return tradeMsgDao;
    }

}
