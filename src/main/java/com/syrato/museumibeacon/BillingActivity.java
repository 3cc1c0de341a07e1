/*
 * Adds billing hooks to LocationActivity that do nothing unless a subclass overrides them.
 */
package com.syrato.museumibeacon;

public class BillingActivity extends LocationActivity {

    public void purchasingAnItem() { }
    public void queryingForPurchasedItems() { }
    protected void showMemberPurchaseDialog() { }

}
