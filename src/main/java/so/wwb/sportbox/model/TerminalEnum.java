/*
 * Enum with exactly one constant, PC, so values() holds only it.
 */
package so.wwb.sportbox.model;

public enum TerminalEnum {
    PC
}
