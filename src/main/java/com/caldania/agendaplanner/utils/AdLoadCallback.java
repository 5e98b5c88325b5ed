/*
 * Empty marker type; AppOpenLoadCallback holds the splash permission gate under it.
 */
package com.caldania.agendaplanner.utils;

public interface AdLoadCallback {}
