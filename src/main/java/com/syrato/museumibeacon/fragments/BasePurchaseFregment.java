/*
 * Base fragment whose membership-code and purchase dialog hooks both return false unless a
 * subclass overrides them.
 */
package com.syrato.museumibeacon.fragments;

public abstract class BasePurchaseFregment extends BaseFragment
{

    protected boolean showMembershipCodeDialog(boolean isFromActionButton) {
        return false;
    }

    protected boolean showPurchaseDialog(boolean isFromActionButton) {
        return false;
    }
}
