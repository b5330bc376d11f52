/*
 * Declares a single yes-or-no check that reports whether attestation holds.
 */
package com.iab.omid.library.bidmachine.attestation;

public interface AttestationCheck {

    boolean isAttested();

}
