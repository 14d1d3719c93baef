/*
 * Wraps fragment transactions, either as a fluent builder started with of(tag) or as two static
 * one-shot replace helpers. The builder must call beginWith before addToBackStack,
 * withDefaultAnimations, replace or add, because those use the transaction it opens.
 * setContainerId and setFragment must come before replace or add. Every path commits with
 * commitAllowingStateLoss, which does not throw after the host has saved its state, but the change
 * may be lost if that state is restored.
 */
package cc.zenbefen.dongjia.community.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cc.zenbefen.dongjia.community.R;

public class FragmentSwitcher {

    /**
     * Used both as the fragment tag and as the back stack entry name.
     */
    private String tag;

    private Fragment fragment;

    private int containerId;

    private FragmentTransaction transaction;


    private FragmentSwitcher(String tag) {
        this.tag = tag;
    }

    public static FragmentSwitcher of(String tag) {
        return new FragmentSwitcher(tag);
    }

    public FragmentSwitcher beginWith(FragmentManager fm) {
        transaction = fm.beginTransaction();
        return this;
    }

    public FragmentSwitcher addToBackStack() {
        transaction.addToBackStack(tag);
        return this;
    }

    public FragmentSwitcher withDefaultAnimations() {
        // The animations are given in the order enter, exit, pop enter and pop exit. They apply
        // only to operations added after this call, so call it before replace or add.
        transaction.setCustomAnimations(
                R.anim.community_fragment_in,
                R.anim.community_fragment_out,
                R.anim.community_fragment_pop_in,
                R.anim.community_fragment_pop_out);
        return this;
    }

    public FragmentSwitcher setContainerId(int id) {
        containerId = id;
        return this;
    }

    public FragmentSwitcher setFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public void replace() {
        // Replace removes the fragments already in the container before adding this one. Add
        // leaves them in place and puts the new one on top.
        transaction.replace(containerId, fragment, tag);
        transaction.commitAllowingStateLoss();
    }

    public void add() {
        transaction.add(containerId, fragment, tag);
        transaction.commitAllowingStateLoss();
    }

    public static void replaceFragment(FragmentManager fragmentManager, int containerId,
                                       Fragment fragment, boolean addToBackStack, String tag) {
        // A null manager makes this a no-op.
        if (fragmentManager == null) return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.replace(containerId, fragment, tag);
        transaction.commitAllowingStateLoss();
    }

    public static void replaceFragmentWithAnimation(FragmentManager fragmentManager, int containerId,
                                                    Fragment fragment, boolean addToBackStack, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(
                R.anim.community_fragment_in,
                R.anim.community_fragment_out,
                R.anim.community_fragment_pop_in,
                R.anim.community_fragment_pop_out);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.replace(containerId, fragment, tag);
        transaction.commitAllowingStateLoss();
    }
}
