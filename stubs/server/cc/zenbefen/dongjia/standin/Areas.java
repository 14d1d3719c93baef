// Stand-in server (stands in for the app's backend API): the one place where each area registers its endpoints.
package cc.zenbefen.dongjia.standin;

/**
 * Each area keeps its endpoints in its own class with a static register(Routes) and is added here.
 */
final class Areas {

    private Areas() {
    }

    static void registerAll(Routes routes) {
        StartEndpoints.register(routes);
        TradeEndpoints.register(routes);
        HomeEndpoints.register(routes);
        SceneEndpoints.register(routes);
        CommunityEndpoints.register(routes);
        UserEndpoints.register(routes);
        OldEndpoints.register(routes);
        OrderEndpoints.register(routes);
        LoginEndpoints.register(routes);
        CustomEndpoints.register(routes);
        PublishEndpoints.register(routes);
    }
}
