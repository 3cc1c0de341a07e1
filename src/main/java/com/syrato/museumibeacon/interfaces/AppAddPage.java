/*
 * Lets a host add a fragment page, optionally with a tag, an action bar update and custom
 * transition animations, or set a page directly.
 */
package com.syrato.museumibeacon.interfaces;

import com.syrato.museumibeacon.fragments.BaseFragment;

public interface AppAddPage {
    void addPage(BaseFragment p);
    void addPage(BaseFragment p, String tag, boolean updateActionBar);
    void addPage(BaseFragment p, boolean updateActionBar);
    void addPage(BaseFragment p, boolean updateActionBar, int enterAnim, int exitAnim, int popEnterAnim, int popExitAnim);
    void setPage(BaseFragment p);
}
