package com.brabelor.musiclib.v2;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brabelor.musiclib.helper.NotificationService;
import com.brabelor.musiclib.utilities.MyLog;

/**
 * Service connection that starts the notification service once it is bound.
 */
class NoteServiceConnection implements ServiceConnection
{
    /** The base act. */
    private final BaseAct baseAct;

    /**
     * Instantiates a new note service connection.
     *
     * @param baseAct the base act
     */
    NoteServiceConnection(BaseAct baseAct) {
        this.baseAct = baseAct;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
        // The binder must be a NoteBinder. Any other binder throws ClassCastException, which is
        // caught and printed like every other failure here.
        try {
            ((NotificationService.NoteBinder) service).service.startService(new Intent(baseAct, NotificationService.class));
            MyLog.d("BaseAct", "onServiceConnected is called; " + name.getClassName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {
        // Nothing is released on disconnect; the event is only logged.
        MyLog.d("BaseAct", "onServiceDisconnected is called;" + name.getClassName());
    }
};
