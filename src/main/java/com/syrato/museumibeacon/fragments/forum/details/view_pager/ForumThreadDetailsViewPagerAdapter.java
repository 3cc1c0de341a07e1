/*
 * Adapter that turns a list of forum posts into pager pages, one ThreadDetailsFragment per post,
 * built from the post at that index; a null list gives zero pages.
 */
package com.syrato.museumibeacon.fragments.forum.details.view_pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syrato.museumibeacon.adapters.MyFragmentStatePagerAdapter;
import com.syrato.museumibeacon.entities.PostEntity;
import com.syrato.museumibeacon.fragments.forum.details.view_pager_item.ThreadDetailsFragment;

import java.util.ArrayList;

public class ForumThreadDetailsViewPagerAdapter extends MyFragmentStatePagerAdapter {

    private ArrayList<PostEntity> mData;


    public ForumThreadDetailsViewPagerAdapter(ArrayList<PostEntity> data, FragmentManager fm) {
        super(fm);
        this.mData = data;
    }


    @Override
    public Fragment getItem(int i) {
        return ThreadDetailsFragment.newInstance(mData.get(i));
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    /**
     * Returning POSITION_NONE tells the pager that no existing page keeps its place, so on a data
     * change each page is dropped and rebuilt through getItem.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;

    }

}
