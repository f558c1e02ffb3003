/*
 * Empty base class with only a public no-argument constructor; ArrayFormatter extends it.
 */
package arrays;

class FormatterBase {
    public FormatterBase() {}
}
