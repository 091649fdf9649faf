/*
 * Callback pair for dialog buttons, called from Tool's dialogs after they dismiss.
 */
package com.infrastructure.interfaces;

/**
 * 对话框按钮回调
 */
public interface DialogCustomListener {

    void confirm();

    void cancel();
}
