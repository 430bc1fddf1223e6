package com.belvotro.apollo;

public final class R {
  private R() {
  }
}
