/*
 * Lists the three certificate problems a connection can report.
 */
package com.vc.sdk;

public enum ConnectCertificateCode {
    
    CCC_CERTIFICATE_EXPIRED,
    
    CCC_CERTIFICATE_NANE_MISMATCH,
    
    CCC_CERTIFICATE_UNTRUSTED;
}
