/*
 * Declares an empty subclass of BaseFragment that adds no members.
 */
package cc.zenbefen.dongjia.ui.activity.order.views.fragment;

import cc.zenbefen.dongjia.ui.fragment.BaseFragment;

public class PrepayFragment extends BaseFragment {


}
