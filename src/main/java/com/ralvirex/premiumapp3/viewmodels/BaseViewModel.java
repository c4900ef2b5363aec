package com.ralvirex.premiumapp3.viewmodels;

import android.content.res.ColorStateList;
import android.os.Bundle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralvirex.premiumapp3.events.EVENT_INSETS;
import com.ralvirex.premiumapp3.events.EVENT_PREFERENCES_DOWNLOADED;
import com.ralvirex.premiumapp3.services.PresentationController;
import com.ralvirex.premiumapp3.services.SettingsController;
import com.ralvirex.premiumapp3.utils.Bus;

import org.greenrobot.eventbus.Subscribe;

import kotlin.Unit;

/**
 * Base of the screens' view models: the screen's parameters, the top padding from the window insets
 * and the theme colours, kept up to date from the bus. Java, so that callers can use both
 * {@code parameters} and {@code setParameters()/getParameters()}.
 */
public abstract class BaseViewModel extends ViewModel implements DefaultLifecycleObserver {
    private Bundle parameters = new Bundle();

    public final MutableLiveData<Integer> topPaddingLiveData = new MutableLiveData<>();
    public final MutableLiveData<Unit> hideKeyboardLiveData = new MutableLiveData<>();
    public final MutableLiveData<ColorStateList> primaryColourStateListLiveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> primaryContrastColourLiveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> primaryColourLiveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> primaryDarkenedColourLiveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> secondaryDarkenedColourLiveData = new MutableLiveData<>();

    public BaseViewModel() {
        postTopPadding();
        postColours();
        Bus.INSTANCE.registerSubscriber(this);
    }

    /** The screen's parameters: the very Bundle the screen was shown with (never a copy). */
    public Bundle getParameters() {
        return parameters;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        Bus.INSTANCE.unregisterSubscriber(this);
    }

    @Subscribe
    public void handle(EVENT_INSETS event) {
        postTopPadding();
    }

    @Subscribe
    public void handle(EVENT_PREFERENCES_DOWNLOADED event) {
        postColours();
    }

    private void postTopPadding() {
        if (PresentationController.INSTANCE.getHasInsets()) {
            PostKt.post(topPaddingLiveData, PresentationController.INSTANCE.getInsets().getSystemWindowInsetTop());
        }
    }

    private void postColours() {
        SettingsController settings = SettingsController.INSTANCE;
        PostKt.post(primaryColourStateListLiveData, settings.getPrimaryColourStateList());
        PostKt.post(primaryContrastColourLiveData, settings.getPrimaryContrastColour());
        PostKt.post(primaryColourLiveData, settings.getPrimaryColour());
        PostKt.post(primaryDarkenedColourLiveData, settings.getPrimaryDarkenedColour());
        PostKt.post(secondaryDarkenedColourLiveData, settings.getSecondaryDarkenedColour());
    }
}
