/*
 * Empty enum that declares no constants, so values() returns an empty array.
 */
package so.wwb.sportbox.model;

public enum SubSysCodeEnum {
}
