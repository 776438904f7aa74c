/*
 * Wraps a single data field holding a DynamicFieldFormObjParentObj; its accessors are named after
 * that type, not after the field.
 */
package com.drareren.crickslab.Admin.Models;

import java.io.Serializable;

public class DynamicFormParentResp implements Serializable
{
    DynamicFieldFormObjParentObj data;

    public DynamicFieldFormObjParentObj getDynamicFieldFormObjParentObj() {
        return this.data;
    }

    public void setDynamicFieldFormObjParentObj(DynamicFieldFormObjParentObj dynamicFieldFormObjParentObj) {
        this.data = dynamicFieldFormObjParentObj;
    }
}
