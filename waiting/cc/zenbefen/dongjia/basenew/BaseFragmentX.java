package cc.zenbefen.dongjia.basenew;

/**
 * Page fragment of the newer pages; same steps and hooks as BaseFragment.
 */
public abstract class BaseFragmentX extends BaseFragment {
}
