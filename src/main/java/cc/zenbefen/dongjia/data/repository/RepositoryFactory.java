/*
 * Lazily creates one HomepageRepository and one MarketRepository and returns those same objects on
 * every later call; all state is static.
 */
package cc.zenbefen.dongjia.data.repository;

import cc.zenbefen.dongjia.data.repository.impl.HomepageRepository;
import cc.zenbefen.dongjia.data.repository.impl.MarketRepository;

/**
 * 旧首页仓库的单例入口：各标签页共用同一个 HomepageRepository。
 */
public class RepositoryFactory {

    private static final RepositoryFactory instance = new RepositoryFactory();
    private static HomepageRepository homepageRepository;
    private static MarketRepository marketRepository;

    public static RepositoryFactory getInstance() {
        return instance;
    }

    /**
     * Synchronized so two threads making the first call at once cannot each build their own
     * repository.
     */
    public static synchronized HomepageRepository getHomePageRepository() {
        if (homepageRepository == null) {
            homepageRepository = new HomepageRepository();
        }
        return homepageRepository;
    }

    /**
     * Returns the very same object as getHomePageRepository.
     */
    public static HomepageRepository homePageVideoRepository() {
        return getHomePageRepository();
    }

    public static synchronized MarketRepository marketRepository() {
        if (marketRepository == null) {
            marketRepository = new MarketRepository();
        }
        return marketRepository;
    }
}
