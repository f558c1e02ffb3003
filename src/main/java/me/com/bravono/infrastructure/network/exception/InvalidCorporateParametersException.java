/*
 * An exception that carries a list of CorporateField values, read back through getFields. The
 * no-argument constructor leaves that list null.
 */
package me.com.bravono.infrastructure.network.exception;

import java.util.List;

import me.com.bravono.models.CorporateField;

public class InvalidCorporateParametersException extends RideResponseException {

    List<CorporateField> mFields;

    public InvalidCorporateParametersException(List<CorporateField> fieldsList) {
        mFields = fieldsList;
    }

    public List<CorporateField> getFields() {
        return mFields;
    }

    public InvalidCorporateParametersException() {
    }
}
