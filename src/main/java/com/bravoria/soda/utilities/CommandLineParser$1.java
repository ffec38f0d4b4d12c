/*
 * Declares an empty package-private class with no members.
 */
package com.bravoria.soda.utilities;

class CommandLineParser$1 {
}
