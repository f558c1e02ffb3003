/*
 * Abstract base type with no members of its own.
 */
package me.com.bravono.infrastructure.network.shared;

abstract public class ApiBase {
}
