/*
 * Stand-in for AndroidAutoSize's per-activity adapt info (the library is not served by any
 * registry): adapt by width or height, against this design size in dp.
 */
package me.jessyan.autosize.external;

public class ExternalAdaptInfo {
    private final boolean isBaseOnWidth;
    private final float sizeInDp;

    public ExternalAdaptInfo(boolean isBaseOnWidth, float sizeInDp) {
        this.isBaseOnWidth = isBaseOnWidth;
        this.sizeInDp = sizeInDp;
    }
}
