package com.brabelor.musiclib.v2;

import android.view.View;

/**
 * Click listener that asks for the in-app purchase when it is required and
 * has not been done yet.
 */
class InAppClickListener implements View.OnClickListener {
    /** The base act. */
    private final BaseAct baseAct;

    /**
     * Instantiates a new in app click listener.
     *
     * @param baseAct the base act
     */
    InAppClickListener(BaseAct baseAct) {
        this.baseAct = baseAct;
    }

    public void onClick(View v) {
        // Nothing happens unless a purchase is required by the configuration, and a product
        // already bought never brings up the purchase prompt again.
        if (baseAct.mBaseEnt.IN_APP_PURCHASE_REQUIRED) {
            if (!baseAct.inApp_Main.is_inApp_done(baseAct.mBaseEnt.IN_APP_PURCHASE_PRODUCT_ID)) {
                baseAct.inApp_Main.askForPurchase(baseAct.mBaseEnt.IN_APP_PURCHASE_PRODUCT_ID);
            }
        }
    }
}
