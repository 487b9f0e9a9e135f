/*
 * Cycles the repeat mode from off to one to all and back to off, using the two static flags
 * bRepeatOne and bRepeatAll. Each step updates the repeat icon, shows a centred toast, saves both
 * flags in the preferences, logs, and tracks an analytics event. When both flags are true no
 * branch matches, so only the ad click is counted and the mode stays as it is.
 */
package com.brabelor.musiclib.v2;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.brabelor.musiclib.helper.AnalyticsHelper;
import com.brabelor.musiclib.utilities.MyLog;

/* On Repeat Button Clicked */

/**
 * Click listener for the repeat button. Cycles through repeat off, repeat one
 * and repeat all, and saves the new state in the preferences.
 */
class RepeatClickListener implements View.OnClickListener
{
    /** The base act. */
    private final BaseAct baseAct;

    /**
     * Instantiates a new repeat click listener.
     *
     * @param baseAct the base act
     */
    RepeatClickListener(BaseAct baseAct) {
        this.baseAct = baseAct;
    }

    public void onClick(View v)
    {
        baseAct.performAdsClick();

        // Repeat all leads to repeat off.
        if (BaseAct.bRepeatOne == false && BaseAct.bRepeatAll == true)
        {
            BaseAct.bRepeatOne = false;
            BaseAct.bRepeatAll = false;
            baseAct.imgvwRepeat.setImageResource(baseAct.mBaseEnt.res_drawable_repeatOff);
            Toast toast = Toast.makeText(baseAct, "Repeat OFF", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            // Both keys are saved on every step so the stored state always matches the two static
            // flags.
            baseAct.saveBooleanInPrefs("bRepeatOne", false);
            baseAct.saveBooleanInPrefs("bRepeatAll", false);
            MyLog.d("BaseAct", "===============Repeat OFF is active");
            AnalyticsHelper.getInstance(baseAct).TrackEvent("Base Player", "Repeat Button Clicked", "Repeat Button Clicked - Repeat OFF", null);
        }
        else if (BaseAct.bRepeatOne == false && BaseAct.bRepeatAll == false) {
            BaseAct.bRepeatOne = true;
            BaseAct.bRepeatAll = false;
            baseAct.imgvwRepeat.setImageResource(baseAct.mBaseEnt.res_drawable_repeatOne);
            Toast toast = Toast.makeText(baseAct, "Repeat ONE", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            baseAct.saveBooleanInPrefs("bRepeatOne", true);
            baseAct.saveBooleanInPrefs("bRepeatAll", false);
            MyLog.d("BaseAct", "===============Repeat ONE is active");
            AnalyticsHelper.getInstance(baseAct).TrackEvent("Base Player", "Repeat Button Clicked", "Repeat Button Clicked - Repeat ONE", null);
        }
        else if (BaseAct.bRepeatOne == true && BaseAct.bRepeatAll == false) {
            BaseAct.bRepeatOne = false;
            BaseAct.bRepeatAll = true;
            baseAct.imgvwRepeat.setImageResource(baseAct.mBaseEnt.res_drawable_repeatAll);
            Toast toast = Toast.makeText(baseAct, "Repeat ALL", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            baseAct.saveBooleanInPrefs("bRepeatOne", false);
            baseAct.saveBooleanInPrefs("bRepeatAll", true);
            MyLog.d("BaseAct", "================Repeat ALL is active");
            AnalyticsHelper.getInstance(baseAct).TrackEvent("Base Player", "Repeat Button Clicked", "Repeat Button Clicked - Repeat ALL", null);
        }
    }
}
