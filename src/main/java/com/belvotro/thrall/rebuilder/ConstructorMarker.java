package com.belvotro.thrall.rebuilder;

/**
 * 保留
 */
public final class ConstructorMarker {
}
