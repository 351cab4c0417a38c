/*
 * Stand-in for the ksoap2 library (org.ksoap2), which no registry reachable here serves:
 * a small working SOAP 1.1 client with only the members that Connectivity calls.
 */
package org.ksoap2;

public class SoapEnvelope {

    public static final int VER11 = 110;
}
