/*
 * Supplies the Base64 X.509 public key text and the charset that RsaEncryptor uses.
 */
package com.ralviria.main.util

object RsaKeyConfig {
    /**
     * trim strips the newlines around the raw string, but the inner line breaks remain.
     */
    val publicKey =
        """
MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA6d6hNOwPZuieLj+HcUwf
Mx/5YD6SPUrRe+BGz5/l8chQdhI4T/D5GF0XDJ1ztO3yZeWd+Z6lRXADF12K8qtW
sjvWB7Vta5PCeVmkmVR1bxACbUpZ5/C79Tkw42yRkTltFqZZRg1Zr6VHabiO0RDX
H5CmlfbfgEUupIHNZ2fHe0MqjzFrQ0Mzp5FIN37aZZB0Xv8JAHqiHzUu4WB8WKHf
qx9075B9clOpcI8xmfJqZlrTd0D/epF+TWQuqxC/QU/XSVreuXm6OyfVC524YVlq
H5Cr06/COn01orvqDsca4Ed4J2Q+pfvJTidECUgNC2zH6KlJKk6ppI4LzOHbq2LO
OQIDAQAB
""".trim()
    val charset = Charsets.UTF_8
}
