package com.lanvilio.vclogic;

public final class R {
    private R() {
    }
}
