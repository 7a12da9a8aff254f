/*
 * Enum with no constants; values() gives an empty array.
 */
package so.wwb.sportbox.model.enums.sys;

public enum DomainTypeEnum {
}
