/*
 * Enum with three constants, outweb, inweb and pageweb, and no other data or behavior.
 */
package com.ralviria.main.constant.url

enum class UrlOpenType {
    outweb, inweb, pageweb;
}
