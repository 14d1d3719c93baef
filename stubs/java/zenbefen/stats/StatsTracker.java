// Stand-in for the in-house statistics module's zenbefen.stats.StatsTracker (not in the
// repository). Analytics: nothing is sent.
package zenbefen.stats;

public class StatsTracker {
    private final Object session;

    private StatsTracker(Object session) {
        this.session = session;
    }

    public static StatsTracker of(Object session) {
        return new StatsTracker(session);
    }

    public void trackLogin(Long uid) {
    }

    public void trackBindPhone(Long uid) {
    }
}
