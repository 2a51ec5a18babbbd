package com.ixvarix.qspapp.widgets.product;

/** Called when the picked value of a ProductStandard changes; SkuValue is the value id ("" when none). */
public interface OnStandardValueChangedEvent {
    /**
     * Called only after a chip tap, once the chips are restyled. setData and DisableStandardForIds
     * never call it.
     */
    void OnChanged(String SkuValue);
}
