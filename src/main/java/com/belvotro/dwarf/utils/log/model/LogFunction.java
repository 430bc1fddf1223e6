/*
 * Plain holder for a function name, class name and line number.
 */
package com.belvotro.dwarf.utils.log.model;

public class LogFunction {
    public String name;
    public String className;
    public int line;
}
