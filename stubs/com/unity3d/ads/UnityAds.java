// Stand-in for the Unity Ads SDK: no ad is fetched; a shown ad starts and finishes at once.
package com.unity3d.ads;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { INTERNAL_ERROR }

    private static final List<IUnityAdsListener> listeners = new ArrayList<>();
    private static boolean initialized;
    private static FinishState nextFinish = FinishState.COMPLETED;

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void initialize(Activity activity, String gameId, boolean testMode) {
        Log.i("UnityAds", "initialize " + gameId + " testMode=" + testMode);
        initialized = true;
    }

    /**
     * Every placement counts as ready once initialize has run, whatever its id.
     */
    public static boolean isReady(String placementId) {
        return initialized;
    }

    public static void show(Activity activity, String placementId) {
        FinishState state = nextFinish;
        nextFinish = FinishState.COMPLETED;
        for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, state);
        }
    }

    /** For tests only: the next shown ad finishes in this state instead of COMPLETED. */
    public static void finishNextAs(FinishState state) {
        nextFinish = state;
    }
}
