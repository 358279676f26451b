/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package co.renlatro.data;

public class Data {

}
