/*
 * One class implements five unrelated callback interfaces from the Maps, data transport, Firebase
 * and Tasks libraries. Each instance holds two untyped objects and forwards to a static method
 * that takes them. Which method runs depends on which interface the caller invokes, not on the
 * variant, except for execute. The constructor cannot check the objects' types, so they are cast
 * only when the callback fires, and a mismatch throws ClassCastException at that moment.
 */
package com.ralvirex.premiumapp3.ui.fragments;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.Date;
import java.util.Map;

public final class MultiCallbackDispatcher implements GoogleMap.OnCameraMoveListener, GoogleMap.OnMapLoadedCallback, SynchronizationGuard.CriticalSection, TransportScheduleCallback, Continuation {
    /**
     * Read only by execute; the other four callbacks ignore it.
     */
    public final int variant;
    /**
     * Its type depends on the callback in use: a ConfigFetchHandler, Uploader,
     * TaskCompletionSource, MeetingPointMapViewChildFragment or MapViewFragment.
     */
    public final Object first;
    /**
     * Paired with first. It is a Date, an Iterable, a Map, a CrashlyticsReportWithSessionId, a
     * CameraUpdate or a GoogleMap, depending on the callback.
     */
    public final Object second;

    public MultiCallbackDispatcher(Object first, Object second, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    /**
     * Task continuation. The stored handler and date are passed to ConfigFetchHandler.c along with
     * the finished task, and its result becomes the value of the continued task.
     */
    @Override
    public final Object then(Task task) {
        return ConfigFetchHandler.c((ConfigFetchHandler) this.first, (Date) this.second, task);
    }

    @Override
    public final Object execute() {
        switch (this.variant) {
            case 2:
                return Uploader.g((Uploader) this.first, (Iterable) this.second);
            default:
                return Uploader.c((Uploader) this.first, (Map) this.second);
        }
    }

    @Override
    public final void onSchedule(Exception exc) {
        DataTransportCrashlyticsReportSender.b((TaskCompletionSource) this.first, (CrashlyticsReportWithSessionId) this.second, exc);
    }

    @Override
    public final void onMapLoaded() {
        MeetingPointMapViewChildFragment.moveCameraOnMapLoaded((MeetingPointMapViewChildFragment) this.first, (CameraUpdate) this.second);
    }

    @Override
    public final void onCameraMove() {
        MapViewFragment.onCameraMove((MapViewFragment) this.first, (GoogleMap) this.second);
    }
}
