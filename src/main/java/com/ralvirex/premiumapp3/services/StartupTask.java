/*
 * Parameterless Runnable that, when run, calls one of eleven static entry points across the
 * booking, address, service, drawer, highlight, alarm-receiver and coroutine-pool code. Each
 * shared constant below fixes one branch number when the class loads, so callers reuse a constant
 * instead of building a new instance. The run method reads only that number and keeps no other
 * state.
 */
package com.ralvirex.premiumapp3.services;

import com.ralvirex.premiumapp3.ui.adapters.DrawerRecyclerAdapter;
import com.ralvirex.premiumapp3.ui.controls.HighlightView;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

import kotlinx.coroutines.CommonPool;

public final class StartupTask implements Runnable {
    public final int branch;

    /**
     * The id is stored as the dispatch branch, and any id outside 0 to 9 behaves like 10 and runs
     * CommonPool.a.
     */
    public StartupTask(int id) { this.branch = id; }

    /**
     * Each constant's id picks the case that runs, and the called method is set by that case, not
     * by the constant's name. For example, bookingControllerReset holds 2 and so runs
     * BookingController.runOneMinutePassedRunnable.
     */
    public static final StartupTask addressControllerInit = new StartupTask(0);
    public static final StartupTask bookingControllerInit = new StartupTask(1);
    public static final StartupTask bookingControllerReset = new StartupTask(2);
    public static final StartupTask serviceControllerReset = new StartupTask(3);
    public static final StartupTask viewHolderReset = new StartupTask(4);
    public static final StartupTask viewHolderInit = new StartupTask(5);
    public static final StartupTask viewHolderDismiss = new StartupTask(6);
    public static final StartupTask viewHolderClear = new StartupTask(7);
    public static final StartupTask highlightViewReset = new StartupTask(8);
    public static final StartupTask alarmReceiverStart = new StartupTask(9);
    public static final StartupTask commonPoolStart = new StartupTask(10);

    @Override
    public void run() {
        // None of these calls take arguments or return a value used here, and cases 4 to 7 all go
        // to the drawer ViewHolder statics.
        switch (branch) {
            case 0:
                AddressController.runCheckPickup();
                break;
            case 1:
                BookingController.runCheckArrivalTimeRunnable();
                break;
            case 2:
                BookingController.runOneMinutePassedRunnable();
                break;
            case 3:
                ServiceController.runReset();
                break;
            case 4:
                DrawerRecyclerAdapter.ViewHolder.runReset();
                break;
            case 5:
                DrawerRecyclerAdapter.ViewHolder.runInit();
                break;
            case 6:
                DrawerRecyclerAdapter.ViewHolder.runDismiss();
                break;
            case 7:
                DrawerRecyclerAdapter.ViewHolder.runClear();
                break;
            case 8:
                HighlightView.runReset();
                break;
            case 9:
                AlarmManagerSchedulerBroadcastReceiver.a();
                break;
            // Covers 10 and every other unmatched id.
            default:
                CommonPool.a();
                break;
        }
    }
}
