package com.belvotro.voljin;

public final class R {
    private R() {
    }
}
