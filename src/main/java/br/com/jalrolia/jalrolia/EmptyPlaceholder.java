/*
 * Declares an empty package-private class with no fields or methods.
 */
package br.com.jalrolia.jalrolia;

class EmptyPlaceholder {
}
