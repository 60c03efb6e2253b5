/*
 * Adds a local selection flag to the inherited account fields; the flag is false by default and
 * changed only by setIsSelect.
 */
package com.welnenex.cloudsport.model.dynamic;

import com.welnenex.cloudsport.model.publicno.PublicInfoEntity;

/**
 * 关联的公众号（字段同 PublicInfoEntity，另有选中状态）
 */
public class PublicNoEntity extends PublicInfoEntity {

    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
