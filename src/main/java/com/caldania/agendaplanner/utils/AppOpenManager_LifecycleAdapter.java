/*
 * Lifecycle GeneratedAdapter for AppOpenManager: of all events it forwards only ON_START to
 * onStart. When a MethodCallsLogger is supplied, the call happens only if the logger approves it.
 */
package com.caldania.agendaplanner.utils;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
  public final AppOpenManager mReceiver;

  public AppOpenManager_LifecycleAdapter(AppOpenManager mReceiver) {
    this.mReceiver = mReceiver;
  }

  @Override
  public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // The ON_ANY pass returns at once because AppOpenManager declares no ON_ANY handler.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      // The logger makes sure onStart is dispatched only once per event.
      if (!hasLogger || logger.approveCall("onStart", 1)) {
        mReceiver.onStart();
        return;
      }
    }
  }
}
