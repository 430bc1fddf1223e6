/*
 * Declares an empty generic abstract class that has only a type parameter.
 */
package app.base

abstract class Base<T>
