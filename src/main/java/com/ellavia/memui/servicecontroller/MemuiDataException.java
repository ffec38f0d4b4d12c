/*
 * UserException raised by GroupArtifactFactory when the membership service reports invalid group
 * data or a null field.
 */
package com.ellavia.memui.servicecontroller;

import com.bravoria.admin.common.UserException;

public class MemuiDataException extends UserException {

    public MemuiDataException() {
        super();
    }

    public MemuiDataException(String aMessage) {
        super(aMessage);

    }
}
