/*
 * Declares an empty class with no fields or methods.
 */
package br.com.jalrolia.jalrolia;

class EmptyHolder {
}
