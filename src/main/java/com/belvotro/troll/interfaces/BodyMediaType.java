/*
 * Shared OkHttp media types: UTF-8 JSON for request bodies, plus a wildcard image type.
 */
package com.belvotro.troll.interfaces;

import okhttp3.MediaType;

public interface BodyMediaType {

    MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    MediaType Image = MediaType.parse("image/*");

}
