package com.ironsource.aura.kronos.converter.gson;

public final class R {

    private R() {
    }
}
