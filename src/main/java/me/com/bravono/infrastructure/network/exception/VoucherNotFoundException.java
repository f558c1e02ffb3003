/*
 * Created with code 0 and no response attached.
 */
package me.com.bravono.infrastructure.network.exception;

public class VoucherNotFoundException extends RideResponseException {

    public VoucherNotFoundException() {
        super();
    }
}
