/*
 * Base for tour-stop pages that can send the visitor to AR and then continue. startAR stores a
 * request code in a static field and asks the fragment to load AR with it. When a fragment starts
 * with that code set, it asks ARActivity for the trigger, adds the question page if one can be
 * shown or the results page otherwise, and clears the code so this happens once.
 */
package com.syrato.museumibeacon.fragments.tours;

import com.syrato.museumibeacon.ARActivity;
import com.syrato.museumibeacon.fragments.BaseFragment;

public abstract class TourStopBaseFragment extends BaseFragment {

    /**
     * Static, so all instances share it: whichever fragment starts next sees it, not only the one
     * that launched AR. -1 means no request is pending.
     */
    protected static int start_ar_request_code = -1;

    protected TourItemPackage item;

    protected static void startAR(BaseFragment fragment, int x, int y) {
        // Gives a code from 2000 to 3999, because Math.random() is below 1 and the cast drops the
        // fraction.
        start_ar_request_code = (int)((Math.random() * 2000) + 2000);
        fragment.loadAR(start_ar_request_code, x, y);
    }


    /** триггер не найден, показываем экран с вопросами или Quiz Results */
    protected void triggerWithIdNotFound() {

        if (TourStopQuestionFragment.canShow(item))
            addPage(TourStopQuestionFragment.newInstance(item));
        else
            addPage(TourStopResultsFragment.newInstance(item));

    }

    @Override
    public void onStart() {

        super.onStart();

        if (start_ar_request_code > 0 && getActivity() != null) {

            if (getActivity() != null && getActivity() instanceof ARActivity) {

                if (    (((ARActivity) getActivity()).getFindTriggerWithId(start_ar_request_code) != null) &&
                        (item != null)) {
                    if (TourStopQuestionFragment.canShow(item))
                        addPage(TourStopQuestionFragment.newInstance(item));
                    else
                        addPage(TourStopResultsFragment.newInstance(item));
                }
                else
                    triggerWithIdNotFound();


            }

            // Reset only inside the branch that has an activity, so with no activity the code
            // stays pending for a later start. When the activity is not an ARActivity, no page is
            // added but the code is still cleared.
            start_ar_request_code = -1;
        }
    }

}
