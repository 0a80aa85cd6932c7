/*
 * Stand-in for AndroidAutoSize's subunits (the library is not served by any registry).
 */
package me.jessyan.autosize.unit;

public enum Subunits {
    MM
}
