package com.belvotro.thrall;

public final class R {

    private R() {

    }
}
