package com.ironsource.aura.kronos;

public final class R {
    private R() {
        super();
    }

}
