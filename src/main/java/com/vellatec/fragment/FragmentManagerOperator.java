/*
 * Switches fragments inside one container view using a given FragmentManager. add simply places a
 * fragment. changeFragment hides every fragment the manager holds, then shows or adds the
 * requested one, all in a single transaction, so that fragment ends up the only visible one.
 */
package com.vellatec.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * FragmentManager的操作
 */

public class FragmentManagerOperator {
    //Fragment容器的ID
    private int mContainerId;
    //管理器
    private FragmentManager mFragmentManager;

    public FragmentManagerOperator(FragmentManager manager, int containerId) {
        this.mFragmentManager = manager;
        this.mContainerId = containerId;
    }

    /**
     * 添加Fragment
     *
     * @param mFragment Fragment类型
     */
    public void add(Fragment mFragment) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(mContainerId, mFragment);
        transaction.commit();
    }

    /**
     * @param mFragment 改变Fragment
     */
    public void changeFragment(Fragment mFragment) {
        // Everything is hidden first; a target already present is hidden and then shown again
        // within this same transaction, which leaves it visible.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        List<Fragment> fragmentList = mFragmentManager.getFragments();
        for (Fragment fragment : fragmentList) {
            transaction.hide(fragment);
        }
        if (!fragmentList.contains(mFragment)) {
            transaction.add(mContainerId, mFragment);
        } else {
            transaction.show(mFragment);
        }
        transaction.commit();
    }
}
