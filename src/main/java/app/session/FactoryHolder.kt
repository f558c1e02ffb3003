/*
 * Holds a reference to the CriteriaParser object as its factory property.
 */
package app.session

class FactoryHolder {
    val factory = CriteriaParser
}
