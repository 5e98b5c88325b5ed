/*
 * Empty implementation of MainActivityCallback that adds no members of its own.
 */
package com.caldania.agendaplanner.calendar.activity;

import com.caldania.agendaplanner.utils.MainActivityCallback;

public final class ActivityCallbackImpl implements MainActivityCallback {}
