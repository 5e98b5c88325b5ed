/*
 * Empty marker type; MainFullScreenCallback holds its activity callback under it.
 */
package com.caldania.agendaplanner.utils;

public interface MainActivityCallback {
}
