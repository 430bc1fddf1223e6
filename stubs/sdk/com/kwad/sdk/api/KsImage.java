// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which no Maven registry serves: an image of an ad.
package com.kwad.sdk.api;

public interface KsImage {
    int getWidth();

    int getHeight();

    String getImageUrl();
}
