/*
 * Opens a single museum item or a panorama page from the launching intent and then handles page
 * navigation inside the R.id.content container. onCreate reads "item_id", a string parsed to an
 * int, and "panorama_url" from the extras. A positive id wins: it logs an ItemOpened event and
 * shows ItemDetailsFragment. Otherwise a non-empty URL shows the panorama page. Every addPage and
 * setPage overload funnels into the eight-argument addPage, which replaces the current fragment.
 * The hint methods forward to the HintView found in onCreate.
 */
package com.syrato.museumibeacon;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.fragments.infos.panorama.PanoramaDetailFragment;
import com.syrato.museumibeacon.fragments.items.ItemDetailsFragment;
import com.syrato.museumibeacon.interfaces.AppAddPage;
import com.syrato.museumibeacon.interfaces.GetProgress;
import com.syrato.museumibeacon.utils.EventLog;
import com.syrato.museumibeacon.widgets.HintView;
import com.syrato.museumibeacon.widgets.ProgressView;

public class ItemViewActivity extends ARActivity implements AppAddPage, GetProgress, View.OnClickListener {
    private ProgressView progress;
    private HintView hint;
    /**
     * Stays 0 when the extra is absent or unparsable, and onCreate treats 0 as "no item".
     */
    private int item_id=0;
    private String panorama_url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        progress = (ProgressView) findViewById(R.id.progress);
        hint = (HintView) findViewById(R.id.hint);

        if (getIntent().getExtras()!=null && getIntent().getExtras().containsKey("item_id")) {
            try {
                // A missing, null or non-numeric string makes parseInt throw; the empty catch
                // leaves item_id at 0, so only the panorama branch can run.
                item_id = Integer.parseInt(getIntent().getExtras().getString("item_id"));
            } catch (Exception ex) {

            }
        }
        if (getIntent().getExtras()!=null && getIntent().getExtras().containsKey("panorama_url")) {
            panorama_url = getIntent().getExtras().getString("panorama_url");
        }

        // When both extras are valid, for example item_id "12" plus a panorama_url, only the item
        // details page is shown.
        if (item_id > 0) {
            EventLog.sendLog(this, EventLog.LogEventType.ItemOpened, EventLog.LogParamName.ItemId, item_id);
            Bundle b = new Bundle();
            // The id is stored as a long under this key, although it was parsed as an int.
            b.putLong("Id_item_entity_key", item_id);
            ItemDetailsFragment df = new ItemDetailsFragment();
            df.setArguments(b);
            setPageWithoutAnumation(df);
        } else {
            if (panorama_url != null && panorama_url.length() > 0) {
                setPageWithoutAnumation(PanoramaDetailFragment.newInstanceWithSound(panorama_url, null));
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.base_fragment_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        getProgress().hideAll();
        // popBackStackImmediate returns false when there is no entry to pop, so back from the root
        // page closes the activity.
        if (!getSupportFragmentManager().popBackStackImmediate())
            finish();
    }

    public void setPageWithoutAnumation(BaseFragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        // Clears the whole back stack and replaces the content without adding an entry, so the new
        // fragment becomes the root page.
        fm.popBackStack( null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fm.beginTransaction().replace(R.id.content, fragment).commitAllowingStateLoss();
    }
    @Override
    public void addPage(BaseFragment fragment) {
        addPage(fragment, fragment.getClass().getName(),true,true);
    }
    @Override
    public void setPage(BaseFragment fragment) {
        // Only this overload tolerates null; the others call fragment.getClass() and need a
        // non-null fragment.
        if (fragment != null)
            addPage(fragment, fragment.getClass().getName(),true,false);
    }
    @Override
    public void addPage(BaseFragment fragment, boolean addToStack) {
        addPage(fragment, fragment.getClass().getName(), true, addToStack);
    }
    @Override
    public void addPage(BaseFragment fragment, String backStackStateName, boolean animate) {
        addPage(fragment, backStackStateName, animate, true);
    }
    @Override
    public void addPage(BaseFragment fragment, boolean addToStack, int anim1, int anim2, int anim3, int anim4) {
        addPage(fragment, fragment.getClass().getName(),true,addToStack,anim1, anim2,anim3, anim4);
    }
    private void addPage(BaseFragment fragment, String backStackStateName, boolean animate, boolean addToStack) {
        // Default slide animations: the new page enters from the right and the old one leaves to
        // the left, and the reverse applies on pop.
        addPage(fragment, backStackStateName, animate, addToStack, R.animator.slide_in_from_right, R.animator.slide_out_to_left, R.animator.slide_in_from_left, R.animator.slide_out_to_right);
    }
    private void addPage(BaseFragment fragment, String backStackStateName, boolean animate, boolean addToStack, int anim1, int anim2, int anim3, int anim4){
        FragmentManager manager = getSupportFragmentManager();

        // With an empty stack the page replaces the content without a back stack entry, whatever
        // addToStack says, so back from it finishes the activity.
        if (manager.getBackStackEntryCount() == 0) {
            manager.popBackStack( null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            FragmentTransaction t = manager.beginTransaction();
            if (animate)
                t.setCustomAnimations(anim1, anim2, anim3, anim4);
            t.replace(R.id.content, fragment).commitAllowingStateLoss();
        } else {
            // setPage passes addToStack=false. The top entry is popped first, so the new page
            // takes its place instead of stacking on it.
            if (!addToStack)
                manager.popBackStackImmediate();
            FragmentTransaction t = manager.beginTransaction();
            // The entry is named by backStackStateName, which the public overloads set to the
            // fragment's class name.
            t.addToBackStack(backStackStateName);
            if (animate)
                t.setCustomAnimations(anim1, anim2, anim3, anim4);
            t.replace(R.id.content,fragment).commitAllowingStateLoss();
        }
    }
    @Override
    public ProgressView getProgress() {
        return progress;
    }

    public void cleanHintEntry(){
        hint.cleanEntry();
    }

    public boolean isHintShowed(String entry_key) {

        return hint.isShowed(entry_key);
    }

    public void setHintEntry(String entry_key, int x, int y, String text, int pos_x, int pos_y) {
        hint.setEntry(entry_key, x, y, text, pos_x, pos_y);
    }

    public void showHint() {
        hint.showHint();
    }

}
