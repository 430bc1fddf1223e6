// Stand-in for the Tencent GDT ad SDK (com.qq.e), which no Maven registry serves: data bound to a template ad view.
package com.qq.e.comm.pi;

public interface AdData {
    int getAdPatternType();
}
