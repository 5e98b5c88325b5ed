package com.caldania.agendaplanner;

import s6.b_2;
import s6.c_2;

/**
 * Completion callback passed to z2_2.d().e; the initialization status is ignored.
 */
public final class NoOpListener implements c_2 {
    @Override
    public final void a(b_2 initializationStatus) {
    }
}
