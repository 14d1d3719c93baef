package cc.zenbefen.dongjia.model.main;

/**
 * An activity entry of the older home feed.
 */
public class DjActivity {
}
