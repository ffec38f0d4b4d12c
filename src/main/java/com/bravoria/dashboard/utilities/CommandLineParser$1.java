/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.bravoria.dashboard.utilities;

class CommandLineParser$1
{
}
