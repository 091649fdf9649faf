package com.pelretec.manager.stock;

import android.view.inputmethod.InputMethodManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

/** The soft keyboard is up, as when the user presses its Enter key (the app acts only then). */
@Implements(InputMethodManager.class)
public class ShadowShownKeyboard extends ShadowInputMethodManager {

    @Implementation
    @Override
    protected boolean isActive() {
        return true;
    }
}
