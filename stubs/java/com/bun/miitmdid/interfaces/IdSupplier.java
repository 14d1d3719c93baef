// Stand-in for the MSA OAID SDK's identifier holder (not served).
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    String getOAID();
}
