package cc.zenbefen.dongjia.hanfu;

// SKELETON
public class AnalyticsTracker {
}
